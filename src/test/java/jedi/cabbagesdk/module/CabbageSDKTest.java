/*
 * Follows the privacy consent flow that CabbageSDK.init opens. Agreeing starts the channel
 * adapter, while refusing once opens a confirm dialog and refusing there too finishes the
 * activity. The agreement and policy links open a web dialog at an address built from the game and
 * channel ids. The progress, web and tips dialogs are also checked on their own. Every step reads
 * the newest dialog through ShadowDialog, so the order in which dialogs are shown matters.
 */
package jedi.cabbagesdk.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import channel.ewan.sdk.CabbageClientSDK;
import cn.ewan.supersdk.open.SuperLogin;
import cn.ewan.supersdk.open.SuperPlatform;

import com.dortavia.xingzhan.R;
import com.jedi.cabbagesdk.base.CabbageSDKAPP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import jedi.cabbagesdk.module.view.CabbagePrivacyConfirm;
import jedi.cabbagesdk.module.view.CabbagePrivacyDialog;
import jedi.cabbagesdk.module.view.CabbagePrivacyWebDialog;
import jedi.cabbagesdk.module.view.CabbageProgressDialog;
import jedi.cabbagesdk.module.view.CabbageTips;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CabbageSDKTest {
    /**
     * With gameID g7 and thirdChannelID c9 set in setUp, the pages live under this base, whose
     * last segment joins the two ids. Page names are appended to it.
     */
    private static final String DOCS = "https://www.sdk-docs.example/g7c9/";
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        CabbageSDKAPP.gameID = "g7";
        CabbageSDKAPP.thirdChannelID = "c9";
        // The switch flag is static platform state. Left true by another test, it would change the
        // logout that tipsButtonLogsOut checks.
        SuperPlatform.getInstance().setHasSwitchAccount(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CabbageClientSDK.getInstance().setListener((eventType, message) -> events.add(eventType));
        // This only opens the privacy dialog: the adapter is not started until the user agrees.
        CabbageSDK.getsInst().init(activity, CabbageClientSDK.getInstance());
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    /** The address that the web dialog on top loaded; the user then closes it. */
    private static String loadedUrl() {
        Dialog webDialog = latest();
        assertTrue(webDialog instanceof CabbagePrivacyWebDialog);
        assertTrue(webDialog.isShowing());
        WebView webView = webDialog.findViewById(R.id.cbg_dialog_web);
        String url = shadowOf(webView).getLastLoadedUrl();
        webDialog.dismiss();
        return url;
    }

    @Test
    public void agreeingStartsTheChannel() {
        Dialog privacy = latest();
        assertTrue(privacy instanceof CabbagePrivacyDialog);
        assertTrue(privacy.isShowing());
        // No event yet, because the adapter does not start before agreement.
        assertTrue(events.isEmpty());

        click(privacy, R.id.cbg_btn_agree);
        assertEquals(List.of("INIT_SUCCESS"), events);
        // Agreeing also closes the privacy dialog.
        assertFalse(privacy.isShowing());
    }

    @Test
    public void refusingAsksAgainThenAgreesOrFinishes() {
        Dialog privacy = latest();
        // Disagree does not finish the activity at once; it swaps the privacy dialog for a confirm
        // dialog.
        click(privacy, R.id.cbg_btn_disagree);
        Dialog confirm = latest();
        assertTrue(confirm instanceof CabbagePrivacyConfirm);
        assertTrue(confirm.isShowing());
        assertFalse(privacy.isShowing());
        click(confirm, R.id.cbg_btn_agree);
        assertEquals(List.of("INIT_SUCCESS"), events);
        assertFalse(activity.isFinishing());

        // Calling setUp again opens a fresh privacy dialog on a new activity. events keeps the
        // earlier INIT_SUCCESS, and the double refusal adds nothing to it.
        setUp();
        click(latest(), R.id.cbg_btn_disagree);
        click(latest(), R.id.cbg_btn_disagree);
        assertTrue(activity.isFinishing());
        assertEquals(List.of("INIT_SUCCESS"), events);
    }

    @Test
    public void linksOpenTheAgreementAndPolicyPages() {
        Dialog privacy = latest();
        TextView content = privacy.findViewById(R.id.cbg_content);
        Spanned text = (Spanned) content.getText();
        // The content text carries exactly two clickable spans. Sorting them by start position
        // puts the user agreement link first and the privacy policy link second.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        Arrays.sort(spans, Comparator.comparingInt(text::getSpanStart));
        assertEquals(2, spans.length);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
        // Clicking a span opens the web dialog: the agreement loads agreement.html and the policy
        // loads policy.html under the base.
        spans[0].onClick(content);
        assertEquals(DOCS + "agreement.html", loadedUrl());
        spans[1].onClick(content);
        assertEquals(DOCS + "policy.html", loadedUrl());

        click(privacy, R.id.cbg_btn_disagree);
        Dialog confirm = latest();
        // The confirm dialog offers the same two pages through plain views: cbg_rule opens the
        // agreement and cbg_policy the policy.
        click(confirm, R.id.cbg_rule);
        assertEquals(DOCS + "agreement.html", loadedUrl());
        click(confirm, R.id.cbg_policy);
        assertEquals(DOCS + "policy.html", loadedUrl());
    }

    @Test
    public void webDialogShowsLoadingUntilThePageFinishes() {
        CabbagePrivacyWebDialog webDialog = new CabbagePrivacyWebDialog(activity);
        webDialog.loadUrl(DOCS + "policy.html");
        webDialog.show();
        WebView webView = webDialog.findViewById(R.id.cbg_dialog_web);
        assertEquals(DOCS + "policy.html", shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The loading dialog appears when the page starts and goes when it finishes; both events
        // are played by hand.
        client.onPageStarted(webView, DOCS + "policy.html", null);
        Dialog loading = latest();
        assertTrue(loading instanceof CabbageProgressDialog);
        assertTrue(loading.isShowing());
        client.onPageFinished(webView, DOCS + "policy.html");
        assertFalse(loading.isShowing());
    }

    @Test
    public void progressDialogShowsItsMessageUntilRemoved() {
        // The second constructor argument may be null here. showDialog sets the message text and
        // shows the dialog.
        CabbageProgressDialog dialog = new CabbageProgressDialog(activity, null);
        dialog.showDialog("正在支付");
        assertTrue(dialog.isShowing());
        TextView msg = dialog.findViewById(R.id.mango_sdk_progress_msg);
        assertEquals("正在支付", msg.getText().toString());
        dialog.removeDiaog();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tipsButtonLogsOut() {
        // The test agrees to privacy and logs in first, so the tips button has a session to end.
        click(latest(), R.id.cbg_btn_agree);
        SuperPlatform.getInstance().setAccount(new SuperLogin("u1", "t1", "s1"));
        CabbageClientSDK.getInstance().doLogin();

        CabbageTips tips = new CabbageTips(activity);
        tips.setMsg(1, "账号已在别处登录");
        tips.show();
        TextView tv = tips.findViewById(R.id.cbg_content);
        assertEquals("账号已在别处登录", tv.getText().toString());
        // The tips button logs out through the adapter, which adds LOGOUT_SUCCESS, and then closes
        // the tips dialog.
        click(tips, R.id.cbg_dialog_tips_btn);
        assertEquals(List.of("INIT_SUCCESS", "LOGIN_SUCCESS", "LOGOUT_SUCCESS"), events);
        assertFalse(tips.isShowing());
    }
}
