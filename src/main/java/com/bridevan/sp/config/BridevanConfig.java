/*
 * Writes account-store log messages at debug level through Android's Log.
 */
package com.bridevan.sp.config;

import android.util.Log;

/**
 * 账号存储的日志
 */
public class BridevanConfig {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
