/*
 * Adapts the SuperPlatform SDK to the CabbageBaseSDK contract by forwarding each Cabbage call to
 * SuperPlatform and turning platform callbacks into string events sent through onCabbageCallBack.
 * init must run before any other call: it stores the Context that every later call casts to
 * Activity, reads app ID, sign key and packet ID from manifest metadata, initializes the platform
 * and builds the login listener that doLogin passes on. Login state lives in isLogin and in three
 * switch* fields; a switch-account callback fills those fields, and the next doLogin consumes them
 * to report LOGIN_SUCCESS without a new platform login.
 */
package channel.ewan.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.ewan.supersdk.open.CollectInfo;
import cn.ewan.supersdk.open.InitInfo;
import cn.ewan.supersdk.open.PayInfo;
import cn.ewan.supersdk.open.SuperInitListener;
import cn.ewan.supersdk.open.SuperLogin;
import cn.ewan.supersdk.open.SuperLoginListener;
import cn.ewan.supersdk.open.SuperLogoutListener;
import cn.ewan.supersdk.open.SuperPayListener;
import cn.ewan.supersdk.open.SuperPlatform;

import com.jedi.cabbagesdk.base.CabbageBaseSDK;
import com.jedi.cabbagesdk.base.CabbageExit;
import com.jedi.cabbagesdk.base.CabbageSDKListener;

import org.json.JSONObject;

public class CabbageClientSDK extends CabbageBaseSDK {

    private String TAG="xcc_ewan";

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile CabbageClientSDK sInst;
    /**
     * Assigned in init; pay, login, logout, collect and exit cast it to Activity, so the Context
     * passed to init must be an Activity.
     */
    private Context mContext;

    private String appId;
    private String signKey;
    private String packetid;

    private SuperLoginListener superLoginListener;
    /**
     * True from a successful login until a logout or switch; doLogout uses it to choose between
     * logging out and starting a login.
     */
    private boolean isLogin = false;
    private CabbageExit exitDialog;

    /**
     * Filled by onSwitchAccountSuccess and held until doLogin replays them as a login; doLogin
     * then resets all three to empty strings.
     */
    private String switchToken;
    private String switchOpenId;
    private String switchSign;

    public static CabbageClientSDK getInstance() {
        if (sInst == null) {
            synchronized (CabbageClientSDK.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (sInst == null) {
                    sInst = new CabbageClientSDK();
                }
            }
        }

        return sInst;
    }

    @Override
    public void init(Context context) {

        this.mContext = context;
        try {
            ApplicationInfo appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf turns a missing metadata key into the text "null" rather than a null
            // reference.
            appId = String.valueOf(appInfo.metaData.get("APP_ID"));
            signKey = String.valueOf(appInfo.metaData.get("SIGN_KEY"));
            packetid = String.valueOf(appInfo.metaData.get("EWAN_PACKAGE_ID"));
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure the three fields stay null and init still goes on to initialize
            // the platform with them.
            e.printStackTrace();
        }

        // The platform's onCreate is called before its init, both on the same singleton.
        SuperPlatform.getInstance().onCreate(mContext);
        InitInfo initInfo = new InitInfo();
        initInfo.setAppId(appId);
        initInfo.setSignKey(signKey);
        initInfo.setPacketid(packetid);
        // Only success produces an event (INIT_SUCCESS); a failure is logged and nothing is
        // reported to the Cabbage side.
        SuperPlatform.getInstance().init((Activity) mContext, initInfo,
                new SuperInitListener() {
            @Override
            public void onSuccess() {
                onCabbageCallBack("INIT_SUCCESS",null);
            }

            @Override
            public void onFail(String s) {
                Log.d(TAG,"初始化失败====>>>>"+s);
            }
        });

        exitDialog = new CabbageExit(mContext, new CabbageSDKListener() {
            @Override
            public void onCallBack(String eventType, Bundle message) {
                if(eventType=="EXIT_SUCCESS"){
                    onCabbageCallBack("EXIT_SUCCESS",null);
                }
            }
        });

        // Created once here and reused by every platform login that doLogin starts; both failure
        // paths send LOGIN_FAIL, with result "-1" for a failure and "-2" for a cancel.
        superLoginListener = new SuperLoginListener() {
            @Override
            public void onLoginSuccess(SuperLogin superLogin) {
                isLogin = true;

                Bundle loginMessage = new Bundle();
                String openId = superLogin.getOpenid();
                String token = superLogin.getToken();
                String sign = superLogin.getSign();

                // The platform's openid, token and sign become openid, access_token and extend_1,
                // the same keys doLogin uses when it replays saved switch credentials.
                loginMessage.putString("openid", openId);
                loginMessage.putString("access_token", token);
                loginMessage.putString("extend_1", sign);
                onCabbageCallBack("LOGIN_SUCCESS",loginMessage);
            }

            @Override
            public void onLoginFail(String s) {
                isLogin = false;
                Bundle loginMessage = new Bundle();
                loginMessage.putString("result", "-1");
                loginMessage.putString("error_tips", s);
                onCabbageCallBack("LOGIN_FAIL",loginMessage);
            }

            @Override
            public void onLoginCancel() {
                isLogin = false;
                Bundle loginMessage = new Bundle();
                loginMessage.putString("result", "-2");
                loginMessage.putString("error_tips", "取消登录");
                onCabbageCallBack("LOGIN_FAIL",loginMessage);
            }

            @Override
            public void onSwitchAccountSuccess(SuperLogin superLogin) {
                // The switch is reported as a logout now, and the new account is kept so the
                // following doLogin returns it as LOGIN_SUCCESS without calling the platform
                // login.
                isLogin = false;
                switchOpenId = superLogin.getOpenid();
                switchToken = superLogin.getToken();
                switchSign = superLogin.getSign();
                onCabbageCallBack("LOGOUT_SUCCESS",null);
            }

            @Override
            public void onNoticeGameToSwitchAccount() {
                // Unlike a completed switch, nothing is saved here, so the next doLogin goes
                // through the platform login.
                isLogin = false;
                onCabbageCallBack("LOGOUT_SUCCESS",null);
            }
        };
    }

    @Override
    public void doLogin() {
// 重载开关登录后直接返回
        if(!TextUtils.isEmpty(switchOpenId) && !TextUtils.isEmpty(switchToken) && !TextUtils.isEmpty(switchSign)){
            Bundle reloginInfo = new Bundle();
            reloginInfo.putString("openid", switchOpenId);
            reloginInfo.putString("access_token", switchToken);
            reloginInfo.putString("extend_1", switchSign);
            isLogin = true;
            onCabbageCallBack("LOGIN_SUCCESS",reloginInfo);
            switchOpenId = "";
            switchToken = "";
            switchSign = "";
        }else{
            SuperPlatform.getInstance().login((Activity) mContext,superLoginListener);
        }
    }

    @Override
    public void doLogout() {
        // When logged in and the platform supports switching, no LOGOUT_SUCCESS is sent here; that
        // event then comes only from the login listener's switch callbacks. Without switching
        // support the logout is reported at once, and when not logged in the call starts a login
        // instead.
        if(isLogin){
            Log.d("switchAccount",""+SuperPlatform.getInstance().isHasSwitchAccount());
            if(SuperPlatform.getInstance().isHasSwitchAccount()) {
                SuperPlatform.getInstance().switchAccount((Activity) mContext);
            }else{
                isLogin = false;
                onCabbageCallBack("LOGOUT_SUCCESS",null);
            }
        }else{
            doLogin();
        }
    }

    @Override
    public void startCpaturer(Bitmap bitMap) {

    }

    @Override
    public void doPay(Bundle message) {
        try {
            // pay_params holds a JSON string; bad JSON or any missing key throws JSONException and
            // ends in the catch below, which reports PAY_FAIL with the exception message.
            String payMessage = message.getString("pay_params");

            JSONObject payParamsObject = new JSONObject(payMessage);
            String payAmount = payParamsObject.getString("amount");
            String payProductId = payParamsObject.getString("goods_id");
            String payProductDesc = payParamsObject.getString("goods_name");
            String payRoleId = payParamsObject.getString("role_id");
            String payRoleLevel = payParamsObject.getString("role_level");
            String payRoleName = payParamsObject.getString("role_name");
            String payServerId = payParamsObject.getString("server_id");
            String payServerName = payParamsObject.getString("server_name");

            Log.d("xcc_tw", "payParamsObject =[payAmount ="+ payAmount + ";payProductId="+ payProductId + ";payProductDesc="+ payProductDesc + ";payRoleId ="+ payRoleId + ";payRoleLevel ="+ payRoleLevel + ";payRoleName="+ payRoleName+";payServerId="+payServerId+";payServerName="+payServerName+"]" );

            PayInfo payInfo = new PayInfo();
            // The amount is truncated toward zero to a whole number before being stored as a
            // float. For example, "6.99" gives 6 and "100.0" gives 100. Non-numeric text throws
            // NumberFormatException, which the catch below reports as PAY_FAIL.
            float priceCent = Double.valueOf(payAmount).intValue();
            // The jh_trade_no order number travels to the platform as custom info, and the product
            // count is fixed at 1.
            String cpOrderId = message.getString("jh_trade_no");
            payInfo.setPrice(priceCent);
            payInfo.setServerId(payServerId);
            payInfo.setProductName(payProductDesc);
            payInfo.setProductNumber(1);
            payInfo.setCutsomInfo(cpOrderId);

            SuperPlatform.getInstance().pay((Activity) mContext, payInfo,
                    new SuperPayListener() {
                        // One bundle per pay call, shared by the three callbacks: a completion
                        // carries only transNo, while cancel and fail also set result to "-1".
                        Bundle orderBundle = new Bundle();
                        @Override
                        public void onComplete() {
                            orderBundle.putString("transNo","支付完成");
                            onCabbageCallBack("PAY_SUCCESS",orderBundle);
                        }

                        @Override
                        public void onCancel() {
                            orderBundle.putString("result", "-1");
                            orderBundle.putString("transNo","支付失败");
                            onCabbageCallBack("PAY_FAIL",orderBundle);
                        }

                        @Override
                        public void onFail(String s) {
                            orderBundle.putString("result", "-1");
                            orderBundle.putString("transNo",s);
                            onCabbageCallBack("PAY_FAIL",orderBundle);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Bundle orderBundle = new Bundle();
            orderBundle.putString("result", "-1");
            orderBundle.putString("transNo", e.getMessage());
            onCabbageCallBack("PAY_FAIL",orderBundle);
        }
    }

    @Override
    public void doSubmitACHV(Bundle message) {
        CollectInfo info = new CollectInfo();
        int actionType = -1;
        // Maps event_type to the platform data type in two steps: "2" gives 1, "1" gives 2, "3"
        // gives 3 and "5" gives 4. For example "1" sets actionType to 1, which selects data type
        // 2. Any other value leaves actionType at -1, so the default branch returns without
        // sending anything.
        switch (message.getString("event_type")){
            case "2":
                actionType = 0;
                break;
            case "1":
                actionType = 1;
                break;
            case "3":
                actionType = 2;
                break;
            case "5":
                actionType = 3;
                break;
        }
        switch (actionType){
            case 0:
                info.setDataType(1);
                break;
            case 1:
                info.setDataType(2);
                break;
            case 2:
                info.setDataType(3);
                break;
            case 3:
                info.setDataType(4);
                break;
            default:
                return;
        }
        info.setServerid(message.getString("server_id"));
        info.setServername(message.getString("server_name"));
        info.setRoleid(message.getString("role_id"));
        info.setRolename(message.getString("role_name"));
        // role_level must be decimal integer text, since Integer.parseInt throws
        // NumberFormatException otherwise.
        info.setRoleLevel(Integer.parseInt(message.getString("role_level")));

        SuperPlatform.getInstance().collectData((Activity)mContext,info);
    }

    @Override
    public void doExitApp() {
        // Exit goes through the platform logout; both callbacks call the platform exit and send
        // EXIT_SUCCESS, differing only in exit_existed, "1" from onGamePopExitDialog and "0" from
        // onGameExit.
        SuperPlatform.getInstance().logout((Activity) mContext,
                new SuperLogoutListener() {
                    @Override
                    public void onGamePopExitDialog() {
                        SuperPlatform.getInstance().exit((Activity) mContext);
                        Log.d("XCC","onGamePopExitDialog");

                        Bundle exitBundle = new Bundle();
                        exitBundle.putString("exit_existed", "1");
                        onCabbageCallBack("EXIT_SUCCESS",exitBundle);
                    }

                    @Override
                    public void onGameExit() {
                        SuperPlatform.getInstance().exit((Activity) mContext);
                        Log.d("XCC","onGameExit");

                        Bundle exitBundle = new Bundle();
                        exitBundle.putString("exit_existed", "0");
                        onCabbageCallBack("EXIT_SUCCESS",exitBundle);
                    }
                });
    }

    /**
     * Each lifecycle method passes the call and the Context stored by init to the SuperPlatform
     * singleton, so init must have run before any of them.
     */
    @Override
    public void onStart() {
        SuperPlatform.getInstance().onStart(mContext);
    }

    @Override
    public void onResume() {
        SuperPlatform.getInstance().onResume(mContext);
    }

    @Override
    public void onPause() {
        SuperPlatform.getInstance().onPause(mContext);
    }

    @Override
    public void onStop() {
        SuperPlatform.getInstance().onStop(mContext);
    }

    @Override
    public void onRestart() {
        SuperPlatform.getInstance().onRestart(mContext);
    }

    @Override
    public void onDestroy() {
        SuperPlatform.getInstance().onDestroy(mContext);
    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SuperPlatform.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        SuperPlatform.getInstance().onNewIntent(mContext,intent);
    }

    /**
     * Returns null, as serverPayResult does; neither supplies data here.
     */
    @Override
    public String getChannelOrderData() {
        return null;
    }

    @Override
    public Bundle serverPayResult() {
        return null;
    }
}
