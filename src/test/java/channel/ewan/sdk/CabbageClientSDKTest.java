/*
 * Drives the channel adapter against the SuperPlatform singleton and checks which event name and
 * Bundle fields it reports back. The platform and the adapter are both obtained through
 * getInstance, so state left by one test could reach the next. setUp clears that state, then
 * re-initialises the adapter with a listener that records every callback in order. Each test then
 * reads only the newest entry through lastEvent and last.
 */
package channel.ewan.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import cn.ewan.supersdk.open.CollectInfo;
import cn.ewan.supersdk.open.PayInfo;
import cn.ewan.supersdk.open.SuperLogin;
import cn.ewan.supersdk.open.SuperPlatform;

import com.jedi.cabbagesdk.base.CabbageBaseSDK;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CabbageClientSDKTest {
    private final List<String> events = new ArrayList<>();
    private final List<Bundle> messages = new ArrayList<>();
    private final SuperPlatform platform = SuperPlatform.getInstance();
    private Activity activity;
    private CabbageBaseSDK sdk;

    @Before
    public void setUp() {
        // The account, the switch flag and the paid flag are all reset, so a value left by an
        // earlier test cannot change this test's outcome.
        platform.setAccount(null);
        platform.setHasSwitchAccount(false);
        platform.setPaid(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = CabbageClientSDK.getInstance();
        // This replaces any listener an earlier test set on the same adapter. events and messages
        // grow together, one entry per callback.
        sdk.setListener((eventType, message) -> {
            events.add(eventType);
            messages.add(message);
        });
        // init runs after setListener so that INIT_SUCCESS is recorded.
        // initFromManifestMetaDataSucceeds relies on it being the only event so far.
        sdk.init(activity);
    }

    /**
     * This throws IndexOutOfBoundsException if no callback has arrived yet.
     */
    private Bundle last() {
        return messages.get(messages.size() - 1);
    }

    private String lastEvent() {
        return events.get(events.size() - 1);
    }

    private void loginAs(String openid) {
        // Sets the account that the platform signs in on the next login. The token and sign are
        // derived from the openid so each field's mapping can be told apart: u1 gives token-u1 and
        // sign-u1.
        platform.setAccount(new SuperLogin(openid, "token-" + openid, "sign-" + openid));
        sdk.doLogin();
    }

    @Test
    public void initFromManifestMetaDataSucceeds() {
        assertEquals(List.of("INIT_SUCCESS"), events);
    }

    @Test
    public void loginReportsTheAccountOrACancel() {
        loginAs("u1");
        assertEquals("LOGIN_SUCCESS", lastEvent());
        // openid, token and sign arrive as openid, access_token and extend_1.
        assertEquals("u1", last().getString("openid"));
        assertEquals("token-u1", last().getString("access_token"));
        assertEquals("sign-u1", last().getString("extend_1"));

        // With no account, the platform reports a cancelled login, and the adapter turns this into
        // LOGIN_FAIL with result -2.
        platform.setAccount(null);
        sdk.doLogin();
        assertEquals("LOGIN_FAIL", lastEvent());
        assertEquals("-2", last().getString("result"));
    }

    @Test
    public void logoutWithoutSwitchingEndsTheSessionElseLogsIn() {
        loginAs("u1");
        // The first logout ends u1's session. A second logout, with no session, starts a login
        // instead, and it succeeds because the platform still holds u1.
        sdk.doLogout();
        assertEquals("LOGOUT_SUCCESS", lastEvent());

        sdk.doLogout();
        assertEquals("LOGIN_SUCCESS", lastEvent());
    }

    @Test
    public void switchedAccountIsReplayedOnceByTheNextLogin() {
        loginAs("u1");
        // With a switch offered, logout still reports LOGOUT_SUCCESS, and the platform hands u2
        // over as the switched account.
        platform.setHasSwitchAccount(true);
        platform.setAccount(new SuperLogin("u2", "token-u2", "sign-u2"));
        sdk.doLogout();
        assertEquals("LOGOUT_SUCCESS", lastEvent());

        // Clearing the platform's account would make this login cancel. LOGIN_SUCCESS for u2 shows
        // that the adapter replays the switched account it kept.
        platform.setAccount(null);
        sdk.doLogin();
        assertEquals("LOGIN_SUCCESS", lastEvent());
        assertEquals("u2", last().getString("openid"));
        assertEquals("token-u2", last().getString("access_token"));

        // After that replay the kept account is gone, so a plain logout followed by a login with
        // no platform account fails. The replay happens only once.
        platform.setHasSwitchAccount(false);
        sdk.doLogout();
        assertEquals("LOGOUT_SUCCESS", lastEvent());
        sdk.doLogin();
        assertEquals("LOGIN_FAIL", lastEvent());
    }

    /**
     * pay_params carries the order as a JSON string. jh_trade_no reaches the platform as its
     * custom info.
     */
    private static Bundle payMessage(String payParams) {
        Bundle message = new Bundle();
        message.putString("pay_params", payParams);
        message.putString("jh_trade_no", "T100");
        return message;
    }

    @Test
    public void payHandsTheOrderToThePlatformAndReportsTheOutcome() {
        // An amount of 6.99 reaches the platform as a price of 6.0, with the fraction dropped. The
        // platform is unpaid, so PAY_FAIL with result -1 follows.
        sdk.doPay(payMessage("{\"amount\":\"6.99\",\"goods_id\":\"g1\",\"goods_name\":\"60 gems\","
                + "\"role_id\":\"r1\",\"role_level\":\"10\",\"role_name\":\"hero\","
                + "\"server_id\":\"s1\",\"server_name\":\"one\"}"));
        PayInfo info = platform.getPayInfo();
        assertEquals(6f, info.getPrice(), 0f);
        assertEquals("60 gems", info.getProductName());
        assertEquals("s1", info.getServerId());
        assertEquals("T100", info.getCutsomInfo());
        assertEquals("PAY_FAIL", lastEvent());
        assertEquals("-1", last().getString("result"));

        // Once the platform is set to paid, an order of the same shape completes with PAY_SUCCESS.
        platform.setPaid(true);
        sdk.doPay(payMessage("{\"amount\":\"100.0\",\"goods_id\":\"g1\",\"goods_name\":\"60 gems\","
                + "\"role_id\":\"r1\",\"role_level\":\"10\",\"role_name\":\"hero\","
                + "\"server_id\":\"s1\",\"server_name\":\"one\"}"));
        assertEquals("PAY_SUCCESS", lastEvent());

        // pay_params that is not JSON also reports PAY_FAIL with result -1, the same code as a
        // refused payment, so the result alone cannot tell the two apart.
        sdk.doPay(payMessage("not json"));
        assertEquals("PAY_FAIL", lastEvent());
        assertEquals("-1", last().getString("result"));
    }

    @Test
    public void roleDataMapsEventTypesToDataTypes() {
        // Game event types 2, 1, 3 and 5 map, in that order, to platform data types 1, 2, 3 and 4,
        // which is why the loop expects i + 1.
        String[] eventTypes = {"2", "1", "3", "5"};
        for (int i = 0; i < eventTypes.length; i++) {
            Bundle message = new Bundle();
            message.putString("event_type", eventTypes[i]);
            message.putString("server_id", "s1");
            message.putString("server_name", "one");
            message.putString("role_id", "r1");
            message.putString("role_name", "hero");
            // role_level arrives as the string "12" and must come out as the int 12.
            message.putString("role_level", "12");
            sdk.doSubmitACHV(message);
            CollectInfo info = platform.getCollectInfo();
            assertEquals(i + 1, info.getDataType());
            assertEquals("s1", info.getServerid());
            assertEquals("one", info.getServername());
            assertEquals("r1", info.getRoleid());
            assertEquals("hero", info.getRolename());
            assertEquals(12, info.getRoleLevel());
        }
        // Event type 4 has no mapping: collectData is not called, so the platform keeps the very
        // same CollectInfo object from the last loop pass.
        CollectInfo before = platform.getCollectInfo();
        Bundle other = new Bundle();
        other.putString("event_type", "4");
        sdk.doSubmitACHV(other);
        assertSame(before, platform.getCollectInfo());
    }

    @Test
    public void exitReportsExitSuccessAndFinishes() {
        // Exit reports EXIT_SUCCESS with exit_existed set to "0" and leaves the game activity
        // finishing.
        sdk.doExitApp();
        assertEquals("EXIT_SUCCESS", lastEvent());
        assertEquals("0", last().getString("exit_existed"));
        assertTrue(activity.isFinishing());
    }
}
