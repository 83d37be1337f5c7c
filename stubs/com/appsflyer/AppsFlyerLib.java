/*
 * Stand-in for the AppsFlyer SDK (ad attribution). Nothing is sent to AppsFlyer: the install's
 * AppsFlyer id is made once and kept in the app's preferences, and each tracked event is logged
 * and recorded, so the tests can read what was tracked.
 */
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final AppsFlyerLib sInstance = new AppsFlyerLib();
    private final List<String> mEvents = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        return sInstance;
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + UUID.randomUUID().getMostSignificantBits();
            prefs.edit().putString("uid", uid).commit();
        }
        return uid;
    }

    public synchronized void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i("AppsFlyer", "trackEvent " + eventName + " " + eventValues);
        mEvents.add(eventName);
    }

    /** The names of the events tracked so far, oldest first. */
    public synchronized List<String> trackedEvents() {
        return new ArrayList<>(mEvents);
    }
}
