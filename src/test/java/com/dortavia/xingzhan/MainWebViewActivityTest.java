/*
 * Checks the web page screen under Robolectric. The url extra is loaded with a loading dialog
 * shown until the page ends, and the title bar follows the page title. Three ways of closing all
 * finish the activity, a file picked through the chooser reaches the page's callback, and
 * ResourcesManager finds ids by name. Robolectric's WebView runs no page, so the tests call the
 * web client callbacks by hand.
 */
package com.dortavia.xingzhan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainWebViewActivityTest.ShadowFileChooserParams.class)
public class MainWebViewActivityTest {
    private static final String URL = "http://localhost/page.html";

    /** Robolectric has no web engine behind FileChooserParams.parseResult; this plays its part. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ShadowFileChooserParams {
        @Implementation
        public static Uri[] parseResult(int resultCode, Intent data) {
            // Only RESULT_OK with a Uri in the intent gives a one-element array. A cancelled
            // result, a null intent or an intent with no data gives null.
            return resultCode == Activity.RESULT_OK && data != null && data.getData() != null
                    ? new Uri[] {data.getData()} : null;
        }
    }

    /**
     * Each call builds a new activity and runs it through setup, so its views exist before the
     * test looks them up.
     */
    private static MainWebViewActivity start() {
        Intent intent = new Intent().putExtra("url", URL);
        return Robolectric.buildActivity(MainWebViewActivity.class, intent).setup().get();
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.my_webview);
    }

    @Test
    public void loadsTheUrlAndShowsTheTitle() {
        MainWebViewActivity activity = start();
        WebView webView = webView(activity);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        // Right after start, the newest dialog is the loading dialog, shown while the page loads.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // The page end, played by hand, hides the loading dialog and copies the web view's title
        // into the title bar.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, URL);
        assertFalse(loading.isShowing());
        TextView title = activity.findViewById(R.id.my_title);
        assertEquals(webView.getTitle(), title.getText().toString());
        // A title the page sends later replaces the one shown.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "星战");
        assertEquals("星战", title.getText().toString());
    }

    @Test
    public void closeButtonBackKeyAndPageCloseFinish() {
        MainWebViewActivity activity = start();
        activity.findViewById(R.id.my_close_btn).performClick();
        assertTrue(activity.isFinishing());

        // Each way of closing gets a fresh activity, since the earlier one is already finishing.
        activity = start();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());

        activity = start();
        ((MainWebViewActivity) shadowOf(webView(activity)).getJavascriptInterface("js")).onClose();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedFileReachesThePage() {
        MainWebViewActivity activity = start();
        WebView webView = webView(activity);
        // The array is a one-slot holder, because the lambda can only store into a local through
        // an effectively final reference.
        Uri[][] received = new Uri[1][];
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, value -> received[0] = value, null);

        // The screen answers the file request by starting an ACTION_CHOOSER intent for a result.
        // receiveResult then delivers the pick, and the parsed Uri must reach the page's callback.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri picked = Uri.parse("content://files/photo.png");
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[] {picked}, received[0]);
    }

    @Test
    public void resourcesAreFoundByNameInTheAppPackage() {
        MainWebViewActivity activity = start();
        // Each name resolves to the compiled R id. getViewTypeId gives back the view itself rather
        // than an id, and a name with no resource gives 0.
        assertEquals(R.layout.main_webview_activity, ResourcesManager.getLayoutId(activity, "main_webview_activity"));
        assertEquals(R.style.cbg_ui_dialog, ResourcesManager.getStyleId(activity, "cbg_ui_dialog"));
        assertEquals(webView(activity), ResourcesManager.getViewTypeId(activity, "my_webview"));
        assertEquals(0, ResourcesManager.getDrawableId(activity, "no_such_drawable"));
        assertNotEquals(0, ResourcesManager.getViewId(activity, "my_title"));
    }
}
