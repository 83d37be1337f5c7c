/*
 * Shows an HTML page passed as the "htmlString" extra in a full-screen WebView, with a title bar
 * whose back and close buttons finish the activity. The WebViewClient catches each navigation. tel
 * and sms addresses go to system apps, and addresses starting with the fail or success markers
 * show a toast and close. Every other address loads in the same view. The back key and
 * onBackPressed also finish, and getResources resets the resource configuration to defaults each
 * time it is called.
 */
package com.ixviza.sdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixviza.libhuowusdk3.R;
import com.ixviza.sdk.utils.LogUtil;
import com.ixviza.sdk.utils.ResourcesUtils;
import com.ixviza.sdk.utils.StatusBarUtils;
import com.ixviza.sdk.utils.ToastUtil;
import com.ixviza.sdk.view.MyWebChromeClient;

public class HWPayWebViewActivity extends Activity {
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The full-screen flag and the no-title feature are set before super.onCreate and
		// setContentView, since window features cannot be requested once content is added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏
		
		StatusBarUtils.setWindowStatusBarColor(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		super.onCreate(savedInstanceState);
		LayoutInflater flater = LayoutInflater.from(this);
		View rView = flater.inflate(R.layout.hw_wap_p, null);
		setContentView(rView);
		TextView title_tv = (TextView) rView.findViewById(R.id.title_tv);
		title_tv.setText(ResourcesUtils.getXmlString("title_tv"));
		
		TextView title_tv1 = (TextView) rView.findViewById(R.id.title_tv_version);
		title_tv1.setText(ResourcesUtils.getXmlString("title_tv1"));
		
		View btnReturn = rView.findViewById(R.id.title_goback);
		if (btnReturn != null) {
			btnReturn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
		}

		View btnClose = rView.findViewById(R.id.title_close);
		if (btnClose != null) {
			btnClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
		}

		setWebView(rView);
		String htmlString = getIntent().getStringExtra("htmlString");
		// A missing or empty extra leaves the WebView blank.
		if (htmlString != null && htmlString.length() != 0) {
			mWebView.loadData(htmlString, "text/html", "utf-8");
		}
	}

	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled", "NewApi" })
	private void setWebView(View rView) {
		mWebView = (WebView) rView.findViewById(ResourcesUtils.id("web_view"));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Remote WebView debugging is turned on only when the app is built debuggable, and
			// only on API 19 and up.
			WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// Page scripts can reach this activity under the name H5API only on API 17 and up.
			mWebView.addJavascriptInterface(this, "H5API");
		}
		mWebView.requestFocusFromTouch();
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		mWebView.setWebViewClient(mViewClient);
		
		mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		mWebView.setWebChromeClient(new MyWebChromeClient());

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(false);
		
		webSettings.setDatabaseEnabled(true);												// 开启 database storage API 功能  
		String cacheDirPath = getApplicationContext().getDir("database",Context.MODE_PRIVATE).getPath();							// 设置数据库缓存路径  
		webSettings.setDatabasePath(cacheDirPath);
		
		webSettings.setGeolocationEnabled(true);
		webSettings.setAppCacheMaxSize(1024 * 1024 * 8);									// 设置 Application Caches 缓存大小 8M  
		String appCacheDir = getApplicationContext().getCacheDir().getAbsolutePath();		// 设置缓存路径  
		webSettings.setAppCachePath(appCacheDir);
		
		// Turns off file access and file-URL cross-origin access, so the page cannot read local
		// files through the WebView.
		webSettings.setAllowFileAccess(false);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webSettings.setAppCacheEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS );
	}

	WebViewClient mViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null view or an empty address is consumed and nothing is loaded.
			if (view == null || TextUtils.isEmpty(url)) {
				return true;
			}

			// 交给系统，拨打电话
			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			} else if (url.startsWith("sms")) {
				Uri uri = Uri.parse(url);
				Intent intentSms = new Intent(Intent.ACTION_SENDTO, uri);
				startActivity(intentSms);
			} else {
				if (url.startsWith("http://fail")) {
					if (url.indexOf("msg=") != -1) {
						int start = url.indexOf("msg=");
						// Takes everything after "msg=" up to the end, with no decoding. For
						// example, "…?msg=Declined&x=1" shows "Declined&x=1".
						String msg = url.substring(start + 4, url.length());
						ToastUtil.showShortToast("Message: " + msg);
					} else {
						ToastUtil.showShortToast(ResourcesUtils.getXmlString("text_payment_failed"));
					}
					payClose();
				} else if (url.startsWith("http://success")) {
					ToastUtil.showLongToast(ResourcesUtils.getXmlString("text_recharge_succ_1m_leter"));
					payClose();
				} else {
					// true is returned after this manual load, so the WebView does not load the
					// address again.
					view.loadUrl(url);
				}
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
		}
	};

	/**
	 * Clears the WebView field before finishing, which is why this runs only after the toast has
	 * been requested.
	 */
	private void payClose() {
		mWebView = null;
		finish();
	}

	@Override
	public void onBackPressed() {
		Log.d("IxvizaSdk", "OnBackPressed.");
		finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log("IxvizaSdk", "OnKeyDown:" + keyCode);
		// Only the back key is handled here, by finishing. All other keys go to the default
		// handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		finish();
		return true;
	}

}
