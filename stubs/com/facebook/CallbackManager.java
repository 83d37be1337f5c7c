/*
 * Stand-in for the Facebook SDK's callback manager: it hands the Facebook app's activity result
 * to the callback registered for that request code.
 */
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
    /** Answers a request code's result; true when it was this callback's. */
    public interface ResultCallback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, ResultCallback> mCallbacks = new HashMap<>();

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void registerCallback(int requestCode, ResultCallback callback) {
        mCallbacks.put(requestCode, callback);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultCallback callback = mCallbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}
