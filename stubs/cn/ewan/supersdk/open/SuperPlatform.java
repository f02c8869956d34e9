/*
 * Stand-in for the sign-in and billing platform, which cannot be had here: only the members that
 * the channel adapter calls. No screen is shown and no server is asked: the caller hands it the
 * account that the user would sign in with, and whether a switch of account is offered. Payments
 * stay unpaid unless a test sets them paid.
 */
package cn.ewan.supersdk.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class SuperPlatform {
    private static final String TAG = "SuperPlatform";
    private static final SuperPlatform sInst = new SuperPlatform();

    private SuperLogin account;
    private boolean hasSwitchAccount;
    private boolean paid;
    private SuperLoginListener loginListener;
    private PayInfo payInfo;
    private CollectInfo collectInfo;

    public static SuperPlatform getInstance() {
        return sInst;
    }

    /** The account the user signs in with; null means the user closes the login. */
    public void setAccount(SuperLogin account) {
        this.account = account;
    }

    public void setHasSwitchAccount(boolean hasSwitchAccount) {
        this.hasSwitchAccount = hasSwitchAccount;
    }

    /** For tests only: every payment stays unpaid until a test sets this. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public CollectInfo getCollectInfo() {
        return collectInfo;
    }

    private static boolean isGiven(String value) {
        return !TextUtils.isEmpty(value) && !"null".equals(value);
    }

    public void init(Activity activity, InitInfo info, SuperInitListener listener) {
        if (!isGiven(info.getAppId())) {
            listener.onFail("app id missing");
        } else if (!isGiven(info.getSignKey())) {
            listener.onFail("sign key missing");
        } else if (!isGiven(info.getPacketid())) {
            listener.onFail("packet id missing");
        } else {
            listener.onSuccess();
        }
    }

    public void login(Activity activity, SuperLoginListener listener) {
        loginListener = listener;
        if (account != null) {
            listener.onLoginSuccess(account);
        } else {
            listener.onLoginCancel();
        }
    }

    public boolean isHasSwitchAccount() {
        return hasSwitchAccount;
    }

    public void switchAccount(Activity activity) {
        if (loginListener != null && account != null) {
            loginListener.onSwitchAccountSuccess(account);
        }
    }

    public void pay(Activity activity, PayInfo info, SuperPayListener listener) {
        payInfo = info;
        Log.d(TAG, "pay " + info.getProductNumber() + " x " + info.getProductName() + " for "
                + info.getPrice() + " on server " + info.getServerId() + ", " + info.getCutsomInfo());
        if (paid) {
            listener.onComplete();
        } else {
            listener.onFail("unpaid");
        }
    }

    public void collectData(Activity activity, CollectInfo info) {
        collectInfo = info;
        Log.d(TAG, "collectData type " + info.getDataType() + ": server " + info.getServerid() + " "
                + info.getServername() + ", role " + info.getRoleid() + " " + info.getRolename()
                + " level " + info.getRoleLevel());
    }

    public void logout(Activity activity, SuperLogoutListener listener) {
        listener.onGameExit();
    }

    public void exit(Activity activity) {
        activity.finish();
    }

    public void onCreate(Context context) {
        Log.d(TAG, "onCreate");
    }

    public void onStart(Context context) {
        Log.d(TAG, "onStart");
    }

    public void onResume(Context context) {
        Log.d(TAG, "onResume");
    }

    public void onPause(Context context) {
        Log.d(TAG, "onPause");
    }

    public void onStop(Context context) {
        Log.d(TAG, "onStop");
    }

    public void onRestart(Context context) {
        Log.d(TAG, "onRestart");
    }

    public void onDestroy(Context context) {
        Log.d(TAG, "onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Context context, Intent intent) {
        Log.d(TAG, "onNewIntent " + intent);
    }
}
