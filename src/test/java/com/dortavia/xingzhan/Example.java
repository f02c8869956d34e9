/*
 * Steps through each path once, in a fixed order. First the web page screen is built with the url
 * extra and its page end is played. Then a plain activity acts as the game: the ids are set, the
 * listener is attached, privacy is agreed, and login, payment, role data, device ids and exit
 * follow. Agreement has to come before login because the adapter only starts once the user agrees.
 * Every result is printed by the listener or by println and never checked.
 */
package com.dortavia.xingzhan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import channel.ewan.sdk.CabbageClientSDK;
import channel.ewan.sdk.ChannelHelper;
import cn.ewan.supersdk.open.SuperLogin;
import cn.ewan.supersdk.open.SuperPlatform;

import com.bun.miitmdid.core.MdidSdk;
import com.bun.supplier.IdSupplier;
import com.jedi.cabbagesdk.base.CabbageSDKAPP;

import jedi.cabbagesdk.module.CabbageSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: Robolectric is the Android host. Opens the web page screen as Android would, then
 * plays a game that uses the SDK, printing what comes back. Not a test; it asserts nothing.
 * Run: mvn test -Dtest=Example -Durl=http://localhost/
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        // The url comes from the system property of that name, or the localhost address when the
        // property is absent.
        String url = System.getProperty("url", "http://localhost/");
        MainWebViewActivity screen = Robolectric.buildActivity(MainWebViewActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        WebView webView = screen.findViewById(R.id.my_webview);
        System.out.println("web view loads: " + shadowOf(webView).getLastLoadedUrl());
        // Robolectric's web view has no engine: the page's end is played here, and its title is
        // its address.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        System.out.println("title shown: " + ((TextView) screen.findViewById(R.id.my_title)).getText());

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        CabbageSDKAPP.gameID = "1001";
        CabbageSDKAPP.thirdChannelID = "ewan";
        CabbageClientSDK channel = CabbageClientSDK.getInstance();
        // The listener must be set before init and agreement, or the INIT_SUCCESS raised when the
        // adapter starts is not printed.
        channel.setListener((eventType, message) -> System.out.println("event " + eventType + " " + message));
        CabbageSDK.getsInst().init(game, channel);
        // Clicking agree on the newest dialog starts the adapter. Without this click, the login
        // below would run on an adapter that was never started.
        ShadowDialog.getLatestDialog().findViewById(R.id.cbg_btn_agree).performClick();

        // The platform signs in whatever account it holds, so this line decides the LOGIN_SUCCESS
        // payload.
        SuperPlatform.getInstance().setAccount(new SuperLogin("player-1", "token-1", "sign-1"));
        channel.doLogin();

        Bundle pay = new Bundle();
        pay.putString("pay_params", "{\"amount\":\"6\",\"goods_id\":\"gem60\",\"goods_name\":\"60 gems\","
                + "\"role_id\":\"r1\",\"role_level\":\"12\",\"role_name\":\"hero\","
                + "\"server_id\":\"s1\",\"server_name\":\"server one\"}");
        pay.putString("jh_trade_no", "order-1");
        // The paid flag is never set here, so unless something else set it, this order ends in
        // PAY_FAIL.
        channel.doPay(pay);

        Bundle role = new Bundle();
        role.putString("event_type", "1");
        role.putString("server_id", "s1");
        role.putString("server_name", "server one");
        role.putString("role_id", "r1");
        role.putString("role_name", "hero");
        role.putString("role_level", "12");
        // Event type 1 maps to data type 2, which the next line prints.
        channel.doSubmitACHV(role);
        System.out.println("role data sent: type " + SuperPlatform.getInstance().getCollectInfo().getDataType());

        MdidSdk.setIdSupplier(new IdSupplier() {
            public String getOAID() { return "oaid-1"; }
            public String getVAID() { return "vaid-1"; }
            public String getAAID() { return "aaid-1"; }
        });
        // The summary already ends in a newline, hence print rather than println.
        new ChannelHelper(ids -> System.out.print("device ids:\n" + ids)).getDeviceIds(game);

        // Exit finishes the game activity, so the last line prints true.
        channel.doExitApp();
        System.out.println("game finishing: " + game.isFinishing());
    }
}
