/*
 * Sets up and tears down one game run for the tests and gives them ways to drive it and read its
 * results. beforeStart() resets the SDK's statics by reflection, starts the SDK server and
 * registers the Lua callback ids. start() then creates AppActivity and idles the main looper until
 * the init callback holds a value. Tests read Lua's calls with lua(), step through the login page
 * with openPage(), bridge() and login(), and inspect dialogs, logs and exits. The server, the Lua
 * call list and the SDK's static fields are shared across each test and its helpers, so reset()
 * must run before anything is started.
 */
package com.welveto.ball;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.bridevan.sp.AccountMain;
import com.bridevan.sp.AccountNumberMain;
import com.facebook.appevents.AppEventsLogger;
import com.ixviza.sdk.IxvizaSdk;
import com.ixviza.sdk.activity.ContainerActivity;
import com.ixviza.sdk.api.H5API;
import com.ixviza.sdk.constant.HWConstant;
import com.ixviza.sdk.utils.DialogManage;
import com.ixviza.sdk.utils.FbShareUtil;
import com.ixviza.sdk.utils.GetStatisticsChannel;
import com.ixviza.sdk.utils.LogUtil;
import com.ixviza.sdk.utils.PayUtils;
import com.ixviza.sdk.view.FloatButton;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: plays the engine's part (Lua callbacks), the host's (AppActivity) and, where a test
 * needs it, the page's (the server login that the login page does before calling loginSuccess).
 * Robolectric keeps one class loader for all the tests, so start() first puts the statics back.
 */
public class Game {
    /**
     * Lua function ids that beforeStart registers and that lua() reads back, for example lua(EXIT)
     * for id 16.
     */
    public static final int INIT = 11, LOGIN = 12, LOGOUT = 13, SWITCH = 14, EXIT = 16;

    public SdkServer server;
    public ActivityController<AppActivity> controller;
    public AppActivity activity;

    /**
     * setup() creates, starts and resumes AppActivity. The wait returns only once the init
     * callback has reached Lua, so tests can call SDKApi right away.
     */
    public static Game start() throws Exception {
        Game game = beforeStart();
        game.controller = Robolectric.buildActivity(AppActivity.class).setup();
        game.activity = game.controller.get();
        waitFor(() -> !game.lua(INIT).isEmpty());
        return game;
    }

    /** Puts the statics back and starts the server, without starting AppActivity. */
    public static Game beforeStart() throws Exception {
        // Runs first so that statics left by an earlier test are gone before the server and
        // callbacks are set.
        reset();
        Game game = new Game();
        game.server = SdkServer.start();
        // Each pair is an SDK callback slot and the Lua id that receives it, so {1, INIT} sends
        // slot 1 to function 11. They are set before AppActivity exists so that init's result has
        // a target.
        int[][] callbacks = {{1, INIT}, {2, LOGIN}, {3, LOGOUT}, {4, SWITCH}, {6, EXIT}};
        for (int[] callback : callbacks) {
            SDKApi.setCallback(callback[0], callback[1]);
        }
        return game;
    }

    public void stop() {
        FloatButton.close();
        server.stop();
    }

    /**
     * The values sent so far to this Lua function id, as Cocos2dxLuaJavaBridge records them.
     * reset() clears the underlying list.
     */
    public List<String> lua(int luaFunction) {
        return Cocos2dxLuaJavaBridge.valuesFor(luaFunction);
    }

    /** Loops the main looper until the condition holds, for ten seconds at the most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of 10 ms sleep, about ten seconds plus idle time. The looper is
        // idled before each check so that posted callbacks run first, and a timeout fails the test
        // instead of returning.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /**
     * Waits for the activity's request with this request code, passing over the plain starts that
     * Robolectric lists with the requests.
     */
    public static ShadowActivity.IntentForResult request(Activity activity, int requestCode) throws InterruptedException {
        // A one-element array lets the lambda write the result, since locals it captures must be
        // effectively final.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult next;
            // Takes queued entries until one matches. Entries with other codes are consumed and
            // dropped, and entries after the match stay queued.
            while (found[0] == null && (next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                found[0] = next.requestCode == requestCode ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The dialog's view with this id name. */
    public static View view(Dialog dialog, String name) {
        // The id is looked up by name in the dialog context's package resources. The lookup and
        // findViewById happen on every call.
        return dialog.findViewById(dialog.getContext().getResources()
                .getIdentifier(name, "id", dialog.getContext().getPackageName()));
    }

    public static String text(Dialog dialog, String name) {
        // Throws ClassCastException if the named view is not a TextView.
        return ((TextView) view(dialog, name)).getText().toString();
    }

    public static boolean logged(String text) {
        // A substring match against every message ShadowLog has collected, so any earlier matching
        // line also counts.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    /** Starts the SDK page that AppActivity opened last. */
    public ActivityController<ContainerActivity> openPage() {
        // Consumes the next started intent and requires it to target ContainerActivity. The page
        // is then built from that same intent, so it sees the extras AppActivity put there.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().endsWith("ContainerActivity"));
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup();
    }

    public static String pageUrl(ActivityController<ContainerActivity> page) {
        // The last URL loaded into the page's WebView, as the shadow recorded it.
        return shadowOf(webView(page.get())).getLastLoadedUrl();
    }

    public static WebView webView(ContainerActivity page) {
        // Assumes the WebView is the first child of the content frame. Anything else there gives a
        // ClassCastException or null.
        return (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static H5API bridge(ContainerActivity page) {
        // The object the page registered as the JavaScript interface named H5API, so tests can
        // call it the way page script would.
        return (H5API) shadowOf(webView(page)).getJavascriptInterface("H5API");
    }

    /** What the login page does: logs in at the server and returns the account it answers. */
    public String serverLogin(String name, boolean tourist) throws Exception {
        // A guest login posts only the device id to /guest. A normal login posts the name and the
        // fixed password secret to /login. Both are form bodies built as plain strings.
        String form = tourist ? "deviceId=" + name : "username=" + name + "&password=secret";
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + (tourist ? "/guest" : "/login")).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        connection.getInputStream().transferTo(body);
        // Only the response's data object is returned, as a JSON string. A missing data key throws
        // JSONException.
        return new JSONObject(body.toString("UTF-8")).getJSONObject("data").toString();
    }

    /**
     * Lua's login through the login page, which saves the account the server answers and hands it
     * to the bridge; the page is closed afterwards.
     */
    public ActivityController<ContainerActivity> login(String name, boolean tourist) throws Exception {
        // The order matters: login() makes AppActivity start the page, openPage consumes that
        // start, and only then is the server asked for the account.
        SDKApi.login();
        ActivityController<ContainerActivity> page = openPage();
        String account = serverLogin(name, tourist);
        JSONObject data = new JSONObject(account);
        // The stored account is built from the server's answer. For example, userName becomes
        // username and a guest gets an empty password and type guest, to match the form that
        // serverLogin posted.
        bridge(page.get()).localStorageAccount(new JSONObject().put("username", data.getString("userName"))
                .put("password", tourist ? "" : "secret").put("sessionId", data.getString("sessionId"))
                .put("uid", data.getInt("uid")).put("type", tourist ? "guest" : "normal").toString());
        bridge(page.get()).loginSuccess(account);
        // The returned controller is already destroyed, so it only serves for reading what the
        // page recorded.
        page.pause().stop().destroy();
        return page;
    }

    /** What reached Lua's login callback last. */
    public JSONObject lastLogin() throws Exception {
        List<String> logins = lua(LOGIN);
        // Throws IndexOutOfBoundsException when the login callback has not fired yet.
        return new JSONObject(logins.get(logins.size() - 1));
    }

    /** Runs the action with System.exit blocked; true when it tried to exit. */
    public static boolean exits(Runnable action) {
        // checkPermission is left empty so that every other check passes, including the later
        // setSecurityManager(null). Only checkExit refuses.
        SecurityManager blockExit = new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(blockExit);
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            // Any SecurityException thrown by the action counts as an exit attempt, not just the
            // one from checkExit.
            return true;
        } finally {
            // Removed in finally, so a thrown exception cannot leave exit blocked for later tests.
            System.setSecurityManager(null);
        }
    }

    /** WebView's shadow that also keeps what remote debugging was last set to. */
    @Implements(WebView.class)
    public static class DebuggingWebView extends ShadowWebView {
        /**
         * Null means setWebContentsDebuggingEnabled has not been called since reset(). Otherwise
         * it holds the last value passed.
         */
        public static Boolean debugging;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }

    /**
     * Puts the SDK's static state back to empty, by reflection where fields are private. Renaming
     * any of these fields makes this throw NoSuchFieldException and stops every test that uses
     * Game.
     */
    public static void reset() throws Exception {
        FloatButton.close();
        DebuggingWebView.debugging = null;
        set(IxvizaSdk.class, "mHwSdk", null);
        set(IxvizaSdk.class, "isShowingLoginUI", false);
        // Each SDK callback field is set back to -1, which is the value every test starts from.
        for (String callback : new String[]{"init", "login", "logout", "switch", "pay", "exit", "result", "share"}) {
            set(SDKApi.class, "callback_" + callback, -1);
        }
        set(SDKApi.class, "mhwLoginBean", null);
        HWConstant.appConfigBean = null;
        HWConstant.maccountMain = null;
        HWConstant.iParam = null;
        HWConstant.DIST_PATH = "";
        HWConstant.DIST_NAME = "";
        HWConstant.isLoadUI = HWConstant.isGetAppConfig = HWConstant.isSdkParamValid = HWConstant.isOnline = false;
        HWConstant.numOfMsg = 0;
        set(AccountMain.class, "instance", null);
        set(AccountNumberMain.class, "instance", null);
        set(FloatButton.class, "sHide", false);
        set(PayUtils.class, "sGooglePayTools", null);
        set(FbShareUtil.class, "sCallbackManager", null);
        set(GetStatisticsChannel.class, "sInstall", null);
        set(DialogManage.class, "sProgressDialog", null);
        set(LogUtil.class, "sLogOpen", true);
        ((List<?>) get(Cocos2dxLuaJavaBridge.class, "sCalls")).clear();
        ((List<?>) get(AppsFlyerLib.class, "mEvents", AppsFlyerLib.getInstance())).clear();
        ((List<?>) get(AppEventsLogger.class, "sEvents")).clear();
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // A null owner works only for static fields. A boxed value such as false or -1 is unboxed
        // into a primitive field.
        field.set(null, value);
    }

    private static Object get(Class<?> type, String name) throws Exception {
        // A null owner reads a static field.
        return get(type, name, null);
    }

    private static Object get(Class<?> type, String name, Object owner) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
