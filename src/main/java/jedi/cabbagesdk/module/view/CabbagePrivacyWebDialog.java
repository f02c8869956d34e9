/*
 * A full-screen dialog showing one web page in a WebView, with JavaScript and DOM storage enabled,
 * zoom and scrollbars disabled, and no caching. Callers store an address with loadUrl and then
 * call show(). The page is requested in onStart, so each showing reloads the last stored address.
 * A progress dialog covers page loads, and the WebView cache is cleared when the dialog stops.
 */
package jedi.cabbagesdk.module.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jedi.cabbagesdk.module.util.CabbageResFinder;

public class CabbagePrivacyWebDialog extends Dialog {
    private Activity mActivity;
    private WebView webView;
    private String url;
    private CabbageProgressDialog progressDialog;

    public CabbagePrivacyWebDialog(Context context) {
        super(context, CabbageResFinder.getId(context,"style", "cbg_ui_dialog"));
        // The cast fails for any Context that is not an Activity; one progress dialog is created
        // per web dialog and reused for every page load.
        mActivity = (Activity) context;
        if (progressDialog == null){
            progressDialog = new CabbageProgressDialog(mActivity,null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CabbageResFinder.getId(mActivity,"layout", "cbg_privacy_web_dialog"));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = findViewById(CabbageResFinder.getId(mActivity,"id", "cbg_dialog_web"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(false);// 缩放
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setSupportZoom(false);
        webView.setHorizontalScrollBarEnabled(false);//滚动条
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//自适应屏幕
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressDialog.dismiss();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressDialog.show();
                super.onPageStarted(view, url, favicon);
            }
        });

    }
    /**
     * Only stores the address; nothing loads until onStart, so call this before show() for it to
     * take effect on that showing.
     */
    public void loadUrl(String url){
        this.url = url;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("gq","onStart");
        // Dialog runs onCreate before the first onStart, so on a normal show webView is already
        // set and the stored url is requested each time the dialog becomes visible.
        if (webView != null){
            webView.loadUrl(this.url);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (webView != null){
            webView.clearCache(true);
        }
    }
}
