/*
 * A static facade the game calls, holding no state of its own. Every method except onRestart and
 * onNewIntent fetches IxvizaSdk.getInstance() and passes its arguments on unchanged. Calls fall
 * into two groups: the game's own actions (init with the host Activity and its HWInitListener,
 * then login, pay, share, level tracking, logout and exit) and the lifecycle and activity-result
 * callbacks of the game's Activity. Because each lifecycle method forwards with no checks, the
 * game has to call them in step with its Activity for the SDK to see the same lifecycle.
 */
package com.ixviza.sdk;

import android.app.Activity;
import android.content.Intent;

import com.ixviza.sdk.bean.PayParam;
import com.ixviza.sdk.bean.ShareParam;
import com.ixviza.sdk.bean.TrackLevelParam;
import com.ixviza.sdk.listener.HWExitListener;
import com.ixviza.sdk.listener.HWInitListener;
import com.ixviza.sdk.listener.HWLoginListener;
import com.ixviza.sdk.listener.HWShareListener;

/**
 * 游戏调用 SDK 的入口：forwards each call, the host Activity's lifecycle included, to IxvizaSdk.
 */
public class HWGameCenter {

    public static void init(Activity activity, HWInitListener initListener) {
        IxvizaSdk.getInstance().initSdk(activity, initListener);
    }

    public static void login(HWLoginListener loginListener) {
        IxvizaSdk.getInstance().login(loginListener);
    }

    public static void pay(PayParam payParam) {
        // PayParam is Serializable, the form in which ContainerActivity later reads it back from
        // its "hwpay" Intent extra.
        IxvizaSdk.getInstance().HWpay(payParam);
    }

    public static void fbShare(ShareParam shareParam, HWShareListener listener) {
        IxvizaSdk.getInstance().fbShare(shareParam, listener);
    }

    public static void trackLevel(TrackLevelParam trackLevelParam) {
        IxvizaSdk.getInstance().trackLevel(trackLevelParam);
    }

    public static void logout() {
        IxvizaSdk.getInstance().logout();
    }

    public static void exit(HWExitListener exitListener) {
        IxvizaSdk.getInstance().exit(exitListener);
    }

    public static void onStart() {
        IxvizaSdk.getInstance().onStart();
    }

    public static void onPause() {
        IxvizaSdk.getInstance().onPause();
    }

    public static void onResume() {
        IxvizaSdk.getInstance().onResume();
    }

    public static void onStop() {
        IxvizaSdk.getInstance().onStop();
    }

    public static void onDestroy() {
        IxvizaSdk.getInstance().onDestroy();
    }

    /** IxvizaSdk has nothing to do on restart. */
    public static void onRestart() {
    }

    /** IxvizaSdk has nothing to do with a new Intent. */
    public static void onNewIntent(Intent intent) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three values pass through exactly as received, with no filtering by request code at
        // this level.
        IxvizaSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
