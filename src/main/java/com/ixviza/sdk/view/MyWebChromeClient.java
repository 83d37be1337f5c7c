package com.ixviza.sdk.view;

import android.webkit.WebChromeClient;

/**
 * 支付页面的 WebChromeClient：the framework's defaults, which show the page's alerts and
 * confirms as dialogs.
 */
public class MyWebChromeClient extends WebChromeClient {
}
