package com.bridevan.sp.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 账号存储所用的 SharedPreferences
 */
public class SharedPreferenceHelper {

    /**
     * The app's SharedPreferences of this name, where the account stores keep their data.
     */
    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
