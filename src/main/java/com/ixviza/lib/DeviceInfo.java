package com.ixviza.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备信息，游戏 Activity 启动时初始化。The device id is the ANDROID_ID, or an id made once and
 * kept in the app's preferences where the system has none.
 */
public class DeviceInfo {
    private static String sDeviceId = "";

    public static void init(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences prefs = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
            id = prefs.getString("deviceId", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("deviceId", id).apply();
            }
        }
        sDeviceId = id;
    }

    public static String getDeviceId() {
        return sDeviceId;
    }
}
