/*
 * Hosts one SDK web page in a full-window WebView and exposes this Activity to the page's
 * JavaScript as the H5API bridge. The page reads its start settings through sendConfigToH5, which
 * draws on HWConstant's globals, DeviceInfo and the launching Intent's extras. Later bridge calls
 * drive the SDK: loginSuccess, logout, switchLogin and exitApp finish this Activity and hand
 * control to IxvizaSdk, and the account methods read and write the two local account stores. The
 * keyboard and third-party login open child Activities whose results return to the page through
 * callPage. Pay selection fetches a pay page from the server and replaces this Activity with
 * HWPayWebViewActivity.
 */
package com.ixviza.sdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridevan.sp.AccountNumberMain;
import com.bridevan.sp.FireNumberUser;
import com.bridevan.sp.FireUser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixviza.lib.DeviceInfo;
import com.ixviza.sdk.HWUser;
import com.ixviza.sdk.IxvizaSdk;
import com.ixviza.sdk.api.H5API;
import com.ixviza.sdk.bean.PayParam;
import com.ixviza.sdk.constant.HWConstant;
import com.ixviza.sdk.listener.HwHttpListener;
import com.ixviza.sdk.net.HwHttp;
import com.ixviza.sdk.utils.DialogManage;
import com.ixviza.sdk.utils.LogUtil;
import com.ixviza.sdk.utils.PayUtils;
import com.ixviza.sdk.utils.ResourcesUtils;
import com.ixviza.sdk.utils.SharedPreferencesUtil;
import com.ixviza.sdk.utils.ToastUtil;
import com.ixviza.sdk.utils.UrlUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 承载 SDK 网页的容器：shows the page at "webUrl" with this Activity as its "H5API" bridge.
 * methodtype: 0 login, 1 close, 2 user center, 3 pay select, 4 community, 5 customer service,
 * 6 messages. The bridge's methods are called on the WebView's thread, so UI work is posted to the
 * UI thread.
 */
public class ContainerActivity extends Activity implements H5API {
    private static final String TAG = "ContainerActivity";
    /**
     * Request codes for the child Activities; onActivityResult matches on them to choose which
     * page callback gets the result.
     */
    private static final int REQUEST_KEYBOARD = 10011;
    private static final int REQUEST_THIRD_LOGIN = 10010;
    /**
     * Package-visible result code that onActivityResult requires, together with
     * REQUEST_THIRD_LOGIN, before it passes a token and nickname to the page.
     */
    static final int RESULT_THIRD_LOGIN = 10012;

    /**
     * One Gson instance serves every JSON conversion here, including those made on the WebView's
     * bridge thread. Gson instances are thread-safe.
     */
    private final Gson mGson = new Gson();
    private WebView mWebView;
    /**
     * Which page this instance shows, taken from the "methodtype" extra, or -1 when absent.
     * onDestroy and sendConfigToH5 read it.
     */
    private int mMethodType;

    /**
     * Starts the Intent exactly as given, so the caller must already have set its target class and
     * the "webUrl" and "methodtype" extras.
     */
    public static void toWebViewActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before setContentView, so this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mMethodType = getIntent().getIntExtra("methodtype", -1);
        mWebView = new WebView(this);
        // A transparent WebView shows the window behind it wherever the page draws nothing.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        // The bridge only works with JavaScript on; DOM storage lets the page use its own
        // localStorage as well.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // passing it to a browser app.
        mWebView.setWebViewClient(new WebViewClient());
        // This makes every @JavascriptInterface method below callable from the page as
        // H5API.name(...). It takes effect on the next page load, so it must come before loadUrl.
        mWebView.addJavascriptInterface(this, "H5API");
        setContentView(mWebView);
        String webUrl = getIntent().getStringExtra("webUrl");
        LogUtil.log(TAG, "methodtype = " + mMethodType + ", webUrl = " + webUrl);
        mWebView.loadUrl(webUrl);
    }

    @Override
    protected void onDestroy() {
        // The login page has ended, so the next login() may open it again.
        if (mMethodType == 0) {
            IxvizaSdk.isShowingLoginUI = false;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both handled results carry their values in extras, so a null Intent, such as after the
        // user backs out, has nothing to deliver.
        if (data == null) {
            return;
        }
        // Text typed in EditTextActivity goes back to the page's editContent function.
        if (requestCode == REQUEST_KEYBOARD && resultCode == RESULT_OK) {
            callPage("editContent", data.getStringExtra("editContent"));
        } else if (requestCode == REQUEST_THIRD_LOGIN && resultCode == RESULT_THIRD_LOGIN) {
            // A third-party login sends its token and nickname to thirdLoginResult; any other
            // request and result pair is ignored.
            callPage("thirdLoginResult", data.getStringExtra("token"), data.getStringExtra("nickname"));
        }
    }

    /** Calls the page's JavaScript function with string arguments. */
    private void callPage(String function, String... args) {
        // Builds a javascript: URL in which each argument is JSON-quoted, with quotes and
        // backslashes escaped, and a null becomes "". For example, callPage("thirdLoginResult",
        // "t1", null) yields javascript:thirdLoginResult("t1","").
        StringBuilder js = new StringBuilder("javascript:").append(function).append('(');
        for (int i = 0; i < args.length; i++) {
            js.append(i == 0 ? "" : ",").append(JSONObject.quote(args[i] == null ? "" : args[i]));
        }
        // Loading a javascript: URL runs the script in the current page without navigating away;
        // callers here run on the UI thread.
        mWebView.loadUrl(js.append(')').toString());
    }

    /**
     * Opens ToolbarActivity with a kind, a target in the "url" extra and a "hasToolbar" flag.
     * openUrl, toAppCommunity and toCustomerService pass "1"; openWebView passes "0".
     */
    private void toToolbar(String type, String url, String hasToolbar) {
        Intent intent = new Intent(this, ToolbarActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("url", url);
        intent.putExtra("hasToolbar", hasToolbar);
        startActivity(intent);
    }

    @JavascriptInterface
    @Override
    public void invoke(String data) {
        LogUtil.log(TAG, "invoke: " + data);
    }

    @JavascriptInterface
    @Override
    public void openUrl(String url) {
        toToolbar("url", url, "1");
    }

    @JavascriptInterface
    @Override
    public void toastApi(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortToast(msg);
            }
        });
    }

    @JavascriptInterface
    @Override
    public String sendConfigToH5() {
        // Starts from the server config serialized field by field, or from an empty object while
        // HWConstant.appConfigBean is null, then adds the keys the page reads at start.
        JsonObject config = HWConstant.appConfigBean == null ? new JsonObject()
                : mGson.toJsonTree(HWConstant.appConfigBean).getAsJsonObject();
        config.addProperty("url", UrlUtils.url());
        config.addProperty("deviceId", DeviceInfo.getDeviceId());
        config.addProperty("methodtype", mMethodType);
        // The boolean "user" extra is sent to the page as isTourists, and is false when absent.
        config.addProperty("isTourists", getIntent().getBooleanExtra("user", false));
        // gameId and versionName are left out entirely when HWConstant.iParam is null.
        if (HWConstant.iParam != null) {
            config.addProperty("gameId", HWConstant.iParam.getGameId());
            config.addProperty("versionName", HWConstant.iParam.getVersionName());
        }
        config.addProperty("sessionId", getIntent().getStringExtra("sessionId"));
        // Gson turns a missing "hwpay" extra into JSON null, so "payment" is then present with a
        // null value rather than absent.
        config.add("payment", mGson.toJsonTree(getIntent().getSerializableExtra("hwpay")));
        return config.toString();
    }

    @JavascriptInterface
    @Override
    public String exitApp() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
                IxvizaSdk.getInstance().exit();
            }
        });
        // Returns "" at once; the finish and exit run later on the UI thread, after the page's
        // call has returned.
        return "";
    }

    @JavascriptInterface
    @Override
    public void logout() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
                IxvizaSdk.getInstance().logout();
                // isLogout is set only after logout() returns, so anything that runs inside logout
                // still sees the old value.
                IxvizaSdk.getInstance().isLogout = true;
            }
        });
    }

    @JavascriptInterface
    @Override
    public void setItem(String key, String value) {
        // Keys and values from the page go straight to SharedPreferencesUtil; getItem, removeItem
        // and clear work on the same store.
        SharedPreferencesUtil.saveData(key, value);
    }

    @JavascriptInterface
    @Override
    public String getItem(String key) {
        // The cast throws ClassCastException if the stored value is not a String, while a null
        // result passes through to the page.
        return (String) SharedPreferencesUtil.getData(key, null);
    }

    @JavascriptInterface
    @Override
    public void startApp(String packageName) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry; nothing happens then.
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            startActivity(intent);
        }
    }

    @JavascriptInterface
    @Override
    public int getAppStatus(String packageName) {
        try {
            // Reports 1 if PackageManager knows the package and 0 if it throws
            // NameNotFoundException.
            getPackageManager().getPackageInfo(packageName, 0);
            return 1;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    @JavascriptInterface
    @Override
    public void delLocalAccount(String key) {
        // The same key is deleted from both the general store and the phone-number store,
        // whichever of them holds it.
        HWConstant.maccountMain.deleteUser(key);
        numberAccounts().deleteUser(key);
    }

    /**
     * Saves the account the page logged in with: {"username", "password", "type", "sessionId",
     * "uid"}; type "phone" goes to the phone-number store.
     */
    @JavascriptInterface
    @Override
    public void localStorageAccount(String value) {
        // parseString throws on malformed JSON and getAsJsonObject throws on anything other than
        // an object, so such input ends the call with an exception.
        JsonObject account = JsonParser.parseString(value).getAsJsonObject();
        // Phone accounts keep only their username and password; type, sessionId and uid from the
        // JSON are not stored for them.
        if ("phone".equals(string(account, "type"))) {
            FireNumberUser user = new FireNumberUser();
            user.setUsername(string(account, "username"));
            user.setPassword(string(account, "password"));
            numberAccounts().save(user);
        } else {
            FireUser user = new FireUser();
            user.setUsername(string(account, "username"));
            user.setPassword(string(account, "password"));
            user.setType(string(account, "type"));
            user.setSessionId(string(account, "sessionId"));
            // A missing uid gives 0; a uid that is not numeric makes getAsInt throw.
            user.setId(account.has("uid") ? account.get("uid").getAsInt() : 0);
            HWConstant.maccountMain.save(user);
        }
    }

    /**
     * Reads a key as a string, giving "" for a missing key or JSON null, so the setters never get
     * null from the page. A number comes back as its text, so 42 becomes "42".
     */
    private static String string(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    /**
     * Passes the application context, which outlives this Activity, and calls init on every fetch,
     * so each bridge call that reaches the phone-number store runs init first.
     */
    private AccountNumberMain numberAccounts() {
        AccountNumberMain numberMain = AccountNumberMain.getInstance(getApplicationContext());
        numberMain.init();
        return numberMain;
    }

    @JavascriptInterface
    @Override
    public void fullKeyBoard(String keyType) {
        // Defaults for missing keys are type "text", visibility true, minLength 0, maxLength 32,
        // and "" for placeholder and val. For example, {"type":"number","maxLength":6} gives type
        // "number", maxLength 6, minLength 0 and visibility true.
        JsonObject param = JsonParser.parseString(keyType).getAsJsonObject();
        Intent intent = new Intent(this, EditTextActivity.class);
        intent.putExtra("type", param.has("type") ? string(param, "type") : "text");
        intent.putExtra("placeholder", string(param, "placeholder"));
        intent.putExtra("visibility", !param.has("visibility") || param.get("visibility").getAsBoolean());
        intent.putExtra("minLength", param.has("minLength") ? param.get("minLength").getAsInt() : 0);
        intent.putExtra("maxLength", param.has("maxLength") ? param.get("maxLength").getAsInt() : 32);
        intent.putExtra("val", string(param, "val"));
        // The typed text comes back through onActivityResult under REQUEST_KEYBOARD.
        startActivityForResult(intent, REQUEST_KEYBOARD);
    }

    /**
     * Asks the pay server for the pay page of the chosen goods and shows it.
     */
    @JavascriptInterface
    @Override
    public void goPay(String productdesc, String productname, String price, String num, String customInfo) {
        // The page's goods are stored under these key names and sent alongside the PayParam and
        // session id from this Activity's own Intent.
        Map<String, String> goods = new HashMap<>();
        goods.put("productdesc", productdesc);
        goods.put("productname", productname);
        goods.put("price", price);
        goods.put("num", num);
        goods.put("customInfo", customInfo);
        PayParam payParam = (PayParam) getIntent().getSerializableExtra("hwpay");
        // The dialog stays up until one of the callbacks below hides it.
        DialogManage.showProgressDialog(this);
        PayUtils.getPayPage(payParam, getIntent().getStringExtra("sessionId"), goods, new HwHttpListener() {
            @Override
            public void succeed(String response) {
                DialogManage.hideProgressDialog(ContainerActivity.this);
                JsonObject data = HwHttp.okData(response);
                // A null from okData, or data without "html", is handled exactly like a failed
                // request.
                if (data == null || !data.has("html")) {
                    fail(response);
                    return;
                }
                Intent intent = new Intent(ContainerActivity.this, HWPayWebViewActivity.class);
                intent.putExtra("htmlString", data.get("html").getAsString());
                startActivity(intent);
                // This Activity finishes once the pay page is open, so leaving the pay page does
                // not return to pay selection.
                finish();
            }

            @Override
            public void fail(String message) {
                LogUtil.logReponse("goPay", message + "（失败）");
                DialogManage.hideProgressDialog(ContainerActivity.this);
                ToastUtil.showShortToast(ResourcesUtils.getXmlString("text_payment_failed"));
            }
        });
    }

    /**
     * The page logged in: data is the account, {"uid", "userName", "mobile", "sessionId",
     * "isTourists"}.
     */
    @JavascriptInterface
    @Override
    public void loginSuccess(String data) {
        // The JSON is parsed on the calling thread, so malformed data throws here before anything
        // is posted; only finish and the setUser hand-off run on the UI thread.
        final HWUser user = mGson.fromJson(data, HWUser.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
                IxvizaSdk.getInstance().setUser(user);
            }
        });
    }

    @JavascriptInterface
    @Override
    public void Invite(String data) {
        // Shares the text through the system chooser; a null title lets the system use its
        // default.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, data);
        startActivity(Intent.createChooser(intent, null));
    }

    @JavascriptInterface
    @Override
    public void removeItem(String key) {
        SharedPreferencesUtil.remove(key);
    }

    @JavascriptInterface
    @Override
    public void clear() {
        SharedPreferencesUtil.clear();
    }

    @JavascriptInterface
    @Override
    public void close() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @JavascriptInterface
    @Override
    public void editName(String userName, String realName) {
        // Changes the SDK's current HWUser in place; the game only sees the change when setHwUser
        // passes the user on again.
        HWUser user = IxvizaSdk.getInstance().getUser();
        if (user != null) {
            user.setUserName(userName);
        }
    }

    @JavascriptInterface
    @Override
    public void editPhone(String telephone, String switchToLogin) {
        HWUser user = IxvizaSdk.getInstance().getUser();
        if (user != null) {
            user.setMobile(telephone);
        }
        // Only the exact string "1" starts switchLogin, and only after the phone number has been
        // stored on the user.
        if ("1".equals(switchToLogin)) {
            switchLogin();
        }
    }

    /**
     * Sends the current account, as the page edited it, to the game again.
     */
    @JavascriptInterface
    @Override
    public void setHwUser() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HWUser user = IxvizaSdk.getInstance().getUser();
                if (user != null) {
                    IxvizaSdk.getInstance().setUser(user);
                }
            }
        });
    }

    /**
     * {"account": the last account logged in with, "accounts": the saved accounts,
     * "numberAccount": the last phone-number account}.
     */
    @JavascriptInterface
    @Override
    public String getLastInfo() {
        JsonObject info = new JsonObject();
        info.add("account", mGson.toJsonTree(HWConstant.maccountMain.getSPuinfo()));
        // getUserCache must return valid JSON text, because parseString throws on anything else.
        info.add("accounts", JsonParser.parseString(HWConstant.maccountMain.getUserCache()));
        info.add("numberAccount", mGson.toJsonTree(numberAccounts().getSPuinfo()));
        return info.toString();
    }

    /**
     * var is "facebook" or "google"; the account comes back to the page's thirdLoginResult.
     */
    @JavascriptInterface
    @Override
    public void loginFBAndGoogle(String var) {
        // Any value other than "google" opens FBLoginActivity.
        Class<?> login = "google".equals(var) ? GoogleLoginActivity.class : FBLoginActivity.class;
        startActivityForResult(new Intent(this, login), REQUEST_THIRD_LOGIN);
    }

    @JavascriptInterface
    @Override
    public void toAppCommunity(String var) {
        toToolbar("community", var, "1");
    }

    @JavascriptInterface
    @Override
    public void switchLogin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
                IxvizaSdk.getInstance().switchLogin(null);
            }
        });
    }

    @JavascriptInterface
    @Override
    public void downloadApk(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            LogUtil.log(TAG, "没有应用市场：" + e.getMessage());
        }
    }

    @JavascriptInterface
    @Override
    public void openWebView(String roomNumber) {
        // The room number travels in the "url" extra under type "webView", with hasToolbar "0".
        toToolbar("webView", roomNumber, "0");
    }

    @JavascriptInterface
    @Override
    public void copyText(String copyText) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; the copied content is copyText.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", copyText));
    }

    @JavascriptInterface
    @Override
    public String getUserInfo() {
        HWUser user = IxvizaSdk.getInstance().getUser();
        // Gives "{}" before any login, so the page always receives a JSON object.
        return user == null ? "{}" : mGson.toJson(user);
    }

    /** 1 shows the loading dialog, any other value hides it. */
    @JavascriptInterface
    @Override
    public void loadingHandler(int msg) {
        if (msg == 1) {
            DialogManage.showProgressDialog(this);
        } else {
            DialogManage.hideProgressDialog(this);
        }
    }

    @JavascriptInterface
    @Override
    public void toCustomerService(String message) {
        toToolbar("customerService", message, "1");
    }

    @JavascriptInterface
    @Override
    public void honeRegistere() {
        LogUtil.log(TAG, "honeRegistere: the page registers the phone number with the server itself");
    }
}
