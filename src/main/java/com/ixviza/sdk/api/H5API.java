/*
 * Declares the methods a page script can call on the native side, each marked @JavascriptInterface
 * so that a WebView exposes it on API 17 and later once an implementing object is registered with
 * addJavascriptInterface. Arguments crossing the bridge are only strings and ints, and results
 * come back to the script as a String, an int or nothing.
 */
package com.ixviza.sdk.api;

import android.webkit.JavascriptInterface;

/*
 *
 * Description:H5接口
 */
public interface H5API {

    @JavascriptInterface
    void invoke(String data);

    @JavascriptInterface
    void openUrl(String url);

    @JavascriptInterface
    void toastApi(String msg);

    @JavascriptInterface
    String sendConfigToH5();

    @JavascriptInterface
    String exitApp();

    @JavascriptInterface
    void logout();

    @JavascriptInterface
    void setItem(String key, String value);

    @JavascriptInterface
    String getItem(String key);

    @JavascriptInterface
    void startApp(String packageName);

    /**
     * The int result reaches the script as a JavaScript number.
     */
    @JavascriptInterface
    int getAppStatus(String packageName);

    @JavascriptInterface
    void delLocalAccount(String key);

    @JavascriptInterface
    void localStorageAccount(String value);

    @JavascriptInterface
    void fullKeyBoard(String keyType);

    /**
     * All five arguments, price and num included, arrive as strings, so any numeric conversion is
     * left to the implementation.
     */
    @JavascriptInterface
    void goPay(String productdesc, String productname, String price, String num, String customInfo);

    @JavascriptInterface
    void loginSuccess(String data);

    @JavascriptInterface
    void Invite(String data);

    @JavascriptInterface
    void removeItem(String key);

    @JavascriptInterface
    void clear();

    @JavascriptInterface
    void close();

    @JavascriptInterface
    void editName(String userName, String realName);

    @JavascriptInterface
    void editPhone(String telephone, String switchToLogin);

    @JavascriptInterface
    void setHwUser();


    @JavascriptInterface
    String getLastInfo();

    /**
     * H5接口，通过FB,谷歌登陆获取信息
     *
     * @param var 返回对应的相关信息
     */
    @JavascriptInterface
    void loginFBAndGoogle(String var);

    @JavascriptInterface
    void toAppCommunity(String var);

    /**
     * H5接口，切换登陆接口
     */
    @JavascriptInterface
    void switchLogin();

    @JavascriptInterface
    void downloadApk(String packageName);

    @JavascriptInterface
    void openWebView(String roomNumber);

    /**
     * H5接口，复制文本
     *
     * @param copyText 要复制的内容
     */
    @JavascriptInterface
    void copyText(String copyText);

    @JavascriptInterface
    String getUserInfo();

    @JavascriptInterface
    void loadingHandler(int msg);


    @JavascriptInterface
    void toCustomerService(String message);

    @JavascriptInterface
    void honeRegistere();

}
