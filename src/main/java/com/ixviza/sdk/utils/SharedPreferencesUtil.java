/*
 * Reads and writes one private preferences file through IxvizaSdk's mActivity, so that field must
 * be set before any call.
 */
package com.ixviza.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixviza.sdk.IxvizaSdk;

/**
 * SDK 的本地键值存储（同时供网页的 setItem/getItem 使用）。The value's type follows the default
 * passed to getData, and the saved value's own type picks how it is stored.
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "ixviza_sdk";

    private static SharedPreferences prefs() {
        return IxvizaSdk.getInstance().mActivity.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The default's type picks the getter, and null or a String default reads a string. For
     * example, getData("k", 0) returns an Integer. If the key holds a different type,
     * SharedPreferences throws ClassCastException, and so does a Double default at the String
     * cast.
     */
    public static Object getData(String key, Object defaultObject) {
        SharedPreferences sp = prefs();
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        return sp.getString(key, (String) defaultObject);
    }

    public static void saveData(String key, Object data) {
        SharedPreferences.Editor editor = prefs().edit();
        if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else {
            // Other types are stored as text, so a saved Double 1.5 becomes "1.5" and needs a
            // String default to be read back. A null value is stored through putString, which
            // SharedPreferences treats like removing the key.
            editor.putString(key, data == null ? null : data.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static void clear() {
        prefs().edit().clear().apply();
    }
}
