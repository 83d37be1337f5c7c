/*
 * Sends analytics events to AppsFlyer and Facebook app events, logging the event name with XLog
 * before each one is forwarded. The AppsFlyer helpers store the event name itself under
 * "af_success" and call trackEvent on the shared AppsFlyerLib instance. The Facebook helpers
 * create a new AppEventsLogger for the context on each call and pick the logEvent overload by the
 * arguments given.
 */
package com.ixviza.sdk.utils;

import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.elvishew.xlog.XLog;
import com.facebook.appevents.AppEventsLogger;

import java.util.HashMap;
import java.util.Map;

public class TrackEventUtil {

    /**
     * Sends the fixed name "af_install" as the event name and also as its "af_success" value.
     */
    public static void sendInstallEventByAf(Context context){
        String val = "af_install";
        XLog.v("sendInstallEvent val: " + val);
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_success", val);
        AppsFlyerLib.getInstance().trackEvent(context, val, eventValue);
    }

    /**
     * Goes through the three-argument fbTrackEventApp with a non-null Bundle holding one
     * "fb_success" entry, so the parameter overload of logEvent is used.
     */
    public static void sendInstallEventByFb(Context context){
        String val = "fb_mobile_install";
        XLog.v("Facebook 安装事件 val: " + val);
        Bundle parameters = new Bundle();
        parameters.putString("fb_success", "安装成功");
        fbTrackEventApp(context, val, parameters);
    }

    //Appfliaer上报
    public static void trackEventApp(Context context, String val) {
        // The event name doubles as the value, so val "login" sends event "login" with the map
        // {af_success=login}.
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_success", val);
        trackEventApp(context, val, eventValue);
    }

    public static void trackEventApp(Context context, String val, Map<String, Object> eventValue) {
        XLog.v("AppsFlyer trackEventApp val: " + val + " eventValue = " + eventValue.toString());
        AppsFlyerLib.getInstance().trackEvent(context, val, eventValue);
    }

    //FB上报
    public static void fbTrackEventApp(Context context, String val) {
        // Passing null makes the overload below call logEvent with the event name alone.
        fbTrackEventApp(context, val, null);
    }

    public static void fbTrackEventApp(Context context, String val, Bundle parameters) {
        XLog.v("fbTrackEventApp fbTrackEventApp val: " + val);
        // A null Bundle selects the name-only overload; any non-null Bundle, even an empty one,
        // selects the overload with parameters.
        if (parameters == null) {
            AppEventsLogger.newLogger(context).logEvent(val);
        } else {
            AppEventsLogger.newLogger(context).logEvent(val, parameters);
        }
    }

    public static void fbTrackEventApp(Context context, String val, double valueToSum, Bundle parameters) {
        XLog.v("fbTrackEventApp fbTrackEventApp val: " + val);
        AppEventsLogger.newLogger(context).logEvent(val, valueToSum, parameters);
    }
}
