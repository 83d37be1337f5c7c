/*
 * Shows a URL from the launching Intent in a full-screen WebView, with an optional toolbar holding
 * back, close and title views. onCreate reads the Intent extras "type", "url" and "hasToolbar"
 * into fields before setContainerView builds the layout, so building the views depends on that
 * order. Back presses, the back button and the page's own close() call all go through webback.
 * webback steps back in WebView history and, once that history is empty, destroys the WebView and
 * finishes. Links clicked in the page stay in the same WebView, and a received page title replaces
 * the toolbar title.
 */
package com.ixviza.sdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixviza.libhuowusdk3.R;
import com.ixviza.sdk.api.ToolbarCloseAPI;
import com.ixviza.sdk.utils.LogUtil;
import com.ixviza.sdk.utils.ResourcesUtils;
import com.ixviza.sdk.utils.StatusBarUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: 自定义网页跳转
 */

public class ToolbarActivity extends Activity implements ToolbarCloseAPI {
    private LinearLayout layContainer;
    private FrameLayout layToolbar;
    /**
     * Returning true after loading the URL here keeps every link inside this WebView, so each
     * click adds a history entry that webback can later step back through.
     */
    WebViewClient mViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            return true;
        }
    };
    private WebView mWebView;
    private TextView tvTitle;
    /**
     * True only when the hasToolbar extra is exactly "1". Any other value, or a missing extra,
     * builds the page with no toolbar, which leaves layToolbar and tvTitle null.
     */
    private boolean mHasToolbar;
    /**
     * Pixel padding from getDimension; it is truncated to int wherever it is applied to a view.
     */
    private float mPadding;
    private String mUrl;
    /**
     * Already in pixels, so it is applied with COMPLEX_UNIT_PX to avoid scaling it a second time.
     */
    private float mTextSize;
    private String mType;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window flags and the no-title feature are set before super.onCreate and setContentView,
        // since requestWindowFeature must run before any content is added.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setWindowStatusBarColor(this);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Resources resources = this.getResources();
        this.mPadding = resources.getDimension(R.dimen.hw_10dp);
        this.mTextSize = this.getResources().getDimensionPixelSize(R.dimen.hw_14sp);
        this.mType = this.getIntent().getStringExtra("type");
        LogUtil.log("HWSDK", "ToolbarActivity type = " + this.mType);
        // Only the type "community" gets portrait; every other value, including a missing type,
        // forces landscape.
        if ("community".equals(this.mType)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        this.mUrl = this.getIntent().getStringExtra("url");
        this.mHasToolbar = "1".equals(this.getIntent().getStringExtra("hasToolbar"));
        super.onCreate(savedInstanceState);
        // setContainerView reads mHasToolbar, mUrl and mType, so it must run after the extras
        // above are read.
        this.setContentView(this.setContainerView());
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "NewApi"})
    private View setContainerView() {
        this.layContainer = new LinearLayout(this);
        this.layContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.layContainer.setOrientation(LinearLayout.VERTICAL);
        this.layContainer.setBackgroundColor(Color.WHITE);
        if (this.mHasToolbar) {
            this.layToolbar = new FrameLayout(this);
            this.layToolbar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            this.layToolbar.setBackgroundColor(-3851991);
            this.addToolbarChildView(this.layToolbar);
            this.layContainer.addView(this.layToolbar);
        }

        this.mWebView = new WebView(this);
        this.mWebView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The debugging switch exists from API 19 and is turned on only when the app is built
        // debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        // Exposes this activity to page scripts under the name ToolbarCloseAPI. Of its methods
        // only close() carries @JavascriptInterface, so on API 17 and later that is the one
        // scripts can call.
        this.mWebView.addJavascriptInterface(this, "ToolbarCloseAPI");
        this.mWebView.requestFocusFromTouch();
        this.mWebView.setBackgroundColor(Color.WHITE);
        this.mWebView.setWebViewClient(mViewClient);
        this.mWebView.setWebChromeClient(mWebChromeClient);
        // 软件渲染
        this.mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        //设置H5
        WebSettings webSettings = this.mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        //启用DOM存储
        webSettings.setDomStorageEnabled(true);
        //设置为使用webview推荐的窗口
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        //启用数据库
        webSettings.setDatabaseEnabled(true);
        //设置数据库路径
        String databasePath = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // getDir creates an app-private directory named database if it is absent, and its path
        // becomes the WebView database location.
        webSettings.setDatabasePath(databasePath);
        //启用地理定位
        webSettings.setGeolocationEnabled(true);
        // 8388608 bytes is 8 MiB (8 × 1024 × 1024) of application cache.
        webSettings.setAppCacheMaxSize(8388608L);
        String appCachePath = this.getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //启用应用缓存
        webSettings.setAppCacheEnabled(true);
        this.mWebView.loadUrl(mUrl);
        // The toolbar, when present, was added first, so adding the WebView last places it below
        // the toolbar in the vertical container.
        this.layContainer.addView(this.mWebView);
        return this.layContainer;
    }

    /**
     * Places three children in the toolbar FrameLayout by gravity alone: back at the left, close
     * at the right and the title centred. All three share the same padding and pixel text size.
     */
    private void addToolbarChildView(FrameLayout toolbar) {
        Button btnBack = new Button(this);
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        backParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        btnBack.setLayoutParams(backParams);
        btnBack.setPadding((int) this.mPadding, (int) this.mPadding, (int) this.mPadding, (int) this.mPadding);
        btnBack.setText(ResourcesUtils.getXmlString("toolbar_return"));
        btnBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mTextSize);
        btnBack.setGravity(Gravity.CENTER_VERTICAL);
        btnBack.setTextColor(Color.WHITE);
        btnBack.setBackgroundColor(-3851991);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Goes through webback, so this button steps back through page history before it
                // ever closes the screen.
                ToolbarActivity.this.onBackPressed();
            }
        });
        toolbar.addView(btnBack);
        Button btnClose = new Button(this);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        btnClose.setLayoutParams(closeParams);
        btnClose.setPadding((int) this.mPadding, (int) this.mPadding, (int) this.mPadding, (int) this.mPadding);
        btnClose.setText(ResourcesUtils.getXmlString("toolbar_close"));
        btnClose.setGravity(Gravity.END);
        btnClose.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mTextSize);
        btnClose.setTextColor(Color.WHITE);
        btnClose.setBackgroundColor(-3851991);
        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Unlike the back button, this closes at once, whatever the page history holds.
                ToolbarActivity.this.destroyWebView();
                ToolbarActivity.this.finish();
            }
        });
        toolbar.addView(btnClose);
        this.tvTitle = new TextView(this);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER;
        this.tvTitle.setLayoutParams(titleParams);
        this.tvTitle.setPadding((int) this.mPadding, (int) this.mPadding, (int) this.mPadding, (int) this.mPadding);
        // Only the customerService type gets a fixed title and all other types start blank. In
        // either case onReceivedTitle later replaces the text with the page title.
        if ("customerService".equals(this.mType)) {
            this.tvTitle.setText(ResourcesUtils.getXmlString("toolbar_customservice"));
        } else {
            this.tvTitle.setText("");
        }

        this.tvTitle.setTextColor(Color.WHITE);
        this.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mTextSize);
        toolbar.addView(this.tvTitle);
    }

    /**
     * Every call resets the configuration to defaults, and setToDefaults sets the font scale to 1,
     * before returning. Dimensions read through it, such as mTextSize in onCreate, therefore
     * ignore the user's font-size setting.
     */
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return resources;
    }

    WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // tvTitle is null when no toolbar was built, and the title is then dropped.
            if (ToolbarActivity.this.tvTitle != null) {
                ToolbarActivity.this.tvTitle.setText(title);
            }

        }
    };

    /**
     * The hardware back key defers to webback instead of finishing directly.
     */
    public void onBackPressed() {
        this.webback();
    }

    /**
     * With history left, only one page is popped; with none, the WebView is torn down and the
     * activity finishes.
     */
    private void webback() {
        if (this.mWebView.canGoBack()) {
            this.mWebView.goBack();
        } else {
            this.destroyWebView();
            this.finish();
        }

    }

    /**
     * Scripts call this on a background thread rather than the main thread, so the back logic,
     * which touches the WebView, is posted with runOnUiThread. It behaves like the back button,
     * not like the close button.
     */
    @JavascriptInterface
    public void close() {
        Log.d("HWSDK", "导航条返回");
        ToolbarActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                ToolbarActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Destruction is deferred: a new Timer waits the platform's zoom-controls timeout, then posts
     * destroy() to the main thread, so the callers' finish() runs first. Exceptions from destroy
     * are only printed.
     */
    public void destroyWebView() {
        if (this.mWebView != null) {
            // The value comes from ViewConfiguration in milliseconds and is passed straight to
            // Timer.schedule as the delay.
            long timeout = ViewConfiguration.getZoomControlsTimeout();
            (new Timer()).schedule(new TimerTask() {
                public void run() {
                    ToolbarActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                ToolbarActivity.this.mWebView.destroy();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    });
                }
            }, timeout);
        }

    }

}
