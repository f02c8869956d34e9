/*
 * Hosts a full-screen WebView that loads the URL passed in the launching Intent's "url" extra. A
 * blocking spinner stays up until the first page finishes, and the page title is copied into a
 * title bar. Views are looked up by resource name through ResourcesManager, so the layout must be
 * set before any lookup. Navigation stays inside the WebView, and web file-upload requests open a
 * system chooser; its result comes back through onActivityResult to whichever pending callback is
 * stored. Page script, the close button and the Back key all end the activity through onClose.
 */
package com.dortavia.xingzhan;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

public class MainWebViewActivity extends Activity {

	/**
	 * Request code shared by both chooser paths; onActivityResult uses it to pick out chooser
	 * results from any other result.
	 */
	private int FILECHOOSER_RESULTCODE = 12432452;
	/**
	 * Pending callback from the older openFileChooser path. While it is non-null a pick is
	 * outstanding and new requests are ignored, until onActivityResult answers and clears it.
	 */
	private ValueCallback<Uri> mUploadMessage = null;
	/**
	 * Pending callback from onShowFileChooser; a new request overwrites it, and it is cleared once
	 * a result is delivered.
	 */
	private ValueCallback<Uri[]> mUploadMessages = null;
	private Activity mActivity;
	private WebView mWebView = null;
	private TextView mTitle = null;
	//加载提示框
	private ProgressDialog mDialog = null;

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		mActivity = this;
		
		// The dialog is not cancelable, so Back does not dismiss it; it stays until onPageFinished
		// calls hideProgressDialog.
		showProgressDialog();

		Intent intent = getIntent();

		String url = intent.getStringExtra("url");

		// Must run before the getViewTypeId lookups below, since they call findViewById on this
		// activity's content view.
		setContentView(ResourcesManager.getLayoutId(this, "main_webview_activity"));
		//关闭按钮添加点击事件
		Button mCloseBtn = (Button) ResourcesManager.getViewTypeId(this, "my_close_btn");
		mCloseBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClose();
			}
		});

		mTitle = (TextView)ResourcesManager.getViewTypeId(this, "my_title");
		mWebView = (WebView) ResourcesManager.getViewTypeId(this, "my_webview");
		//添加对js公开的数据
		mWebView.addJavascriptInterface(this, "js");
		WebSettings websettings = mWebView.getSettings();
		// 支持javascript
		websettings.setJavaScriptEnabled(true);
		// 缩放开关
		websettings.setSupportZoom(false);
		websettings.setDomStorageEnabled(true);
		// 支持多窗口
		websettings.setSupportMultipleWindows(true);
		websettings.setUseWideViewPort(true);
		//设置是否可以访问文件
		websettings.setAllowFileAccess(true);
		websettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 关闭缓存
		websettings.setAppCacheEnabled(false);
		// With the app cache also off, every load skips cached content.
		websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.requestFocus();
		mWebView.setFocusable(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view,String url){
				// Runs on every page finish, but after the first one the dialog is already null,
				// so later calls do nothing.
				hideProgressDialog();
				String title = view.getTitle();
				if(mTitle != null && !TextUtils.isEmpty(title)) {
					mTitle.setText(title);
				}
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Loads each clicked link in this same WebView and returns true, so the link is
				// not handed to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {

			@TargetApi(21)
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				// Replaces any earlier pending callback without answering it.
				mUploadMessages = filePathCallback;
				// Categories
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				// Types
				intent.setType("*/*");
				// Title
				MainWebViewActivity.this.startActivityForResult(
						Intent.createChooser(intent, "File Chooser"),
						FILECHOOSER_RESULTCODE);
				// Returning true promises the callback an answer later, from onActivityResult.
				return true;
			}

			//旧版 WebView 调用的隐藏文件选择方法
			@SuppressWarnings("unused")
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				// Passes an empty accept type; the two-argument overload ignores acceptType and
				// always asks for images.
				openFileChooser(uploadMsg, "");
			}

			//旧版 WebView 调用的隐藏文件选择方法
			@SuppressWarnings("unused")
			public void openFileChooser(ValueCallback<Uri> uploadFile,
							String acceptType) {
				// Only one pick at a time: a request arriving while another is pending returns
				// without answering its callback.
				if (mUploadMessage != null) {
					return;
				}
				mUploadMessage = uploadFile;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				MainWebViewActivity.this.startActivityForResult(
						Intent.createChooser(i, "File Chooser"),
						FILECHOOSER_RESULTCODE);
			}
			//旧版 WebView 调用的隐藏文件选择方法
			@SuppressWarnings("unused")
			public void openFileChooser(ValueCallback<Uri> uploadMsg,
										String acceptType, String capture) {
				openFileChooser(uploadMsg, acceptType);
			}

			//更新webview的标题栏
			public void onReceivedTitle(WebView view, String title) {
				if(mTitle != null && !TextUtils.isEmpty(title)){
					mTitle.setText(title);
				}
			}
		});
		mWebView.loadUrl(url);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}


	@Override
	//获取文件选择器返回的抽象文件uri
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == FILECHOOSER_RESULTCODE) {
			// Below API 21 only the single-Uri callback is answered; from API 21 on, the array
			// callback from onShowFileChooser is answered.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				if (null == mUploadMessage) return;
				// A cancel or missing data still delivers null, so the page's pick ends. For
				// example, backing out gives RESULT_CANCELED, then onReceiveValue(null), then the
				// field is cleared so the next request is accepted.
				Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
				mUploadMessage.onReceiveValue(result);
				mUploadMessage = null;

			} else {
				if (null == mUploadMessages) return;
				mUploadMessages.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
				mUploadMessages = null;
			}
		}
	}

	@JavascriptInterface
	public void onClose() {
		finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Back closes the activity on its first press instead of stepping back through WebView
			// history; repeat events fall through to the default handling.
			onClose();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 显示加载提示窗
	 */
	private void showProgressDialog() {
		// Posted to the UI thread; an existing dialog is reused and shown again rather than
		// rebuilt.
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (mDialog == null) {
					mDialog = new ProgressDialog(mActivity, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
					mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					mDialog.setMessage("加载中...");
					mDialog.setIndeterminate(false);
					mDialog.setCancelable(false);

				}
				mDialog.show();
			}
		});
	}

	/**
	 * 隐藏加载提示窗
	 */
	public void hideProgressDialog() {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (mDialog != null) {
					// Dismiss and null together, so a repeat call is a no-op and the next show
					// builds a new dialog.
					mDialog.dismiss();
					mDialog = null;
				}
			}
		});
	}
}
