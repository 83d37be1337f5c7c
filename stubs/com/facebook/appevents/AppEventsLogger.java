/*
 * Stand-in for the Facebook SDK's app events logger (analytics). Nothing is sent to Facebook:
 * each event is logged and recorded, so the tests can read what was logged.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
    private static final List<String> sEvents = new ArrayList<>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        logEvent(eventName, 0, parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Log.i("FacebookAppEvents", "logEvent " + eventName + " " + valueToSum + " " + parameters);
        synchronized (sEvents) {
            sEvents.add(eventName);
        }
    }

    /** The names of the events logged so far, oldest first. */
    public static List<String> loggedEvents() {
        synchronized (sEvents) {
            return new ArrayList<>(sEvents);
        }
    }
}
