package com.ixviza.sdk.api;

import android.webkit.JavascriptInterface;

/**
 * Description: 自定义webview js 交互
 */

public interface ToolbarCloseAPI {
    @JavascriptInterface
    void close();

}
