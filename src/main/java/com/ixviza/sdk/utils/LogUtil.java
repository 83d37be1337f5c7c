package com.ixviza.sdk.utils;

import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;

/**
 * SDK 日志。XLog is initialised here, before the SDK's first log line, since the SDK's other
 * classes call XLog directly. The switch comes from the logOpen meta-data (or the log file on the
 * sdcard) once InitService has read it; until then logs are on.
 */
public class LogUtil {
    private static final String TAG = "IxvizaSdk";
    private static boolean sLogOpen = true;

    static {
        XLog.init(LogLevel.ALL);
    }

    public static void setLogOpen(boolean logOpen) {
        sLogOpen = logOpen;
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (sLogOpen) {
            XLog.tag(tag).i(msg);
        }
    }

    public static void logReponse(String name, String response) {
        log(TAG, name + " 返回：" + response);
    }
}
