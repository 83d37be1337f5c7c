/*
 * Small Android helpers: a short toast, a connectivity check, and the application's manifest
 * meta-data.
 */
package com.ixviza.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.ixviza.sdk.IxvizaSdk;

public class SystemUtil {

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Gives false when there is no ConnectivityManager or no active network, and otherwise whether
     * that network is connected.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) IxvizaSdk.getInstance().mActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The application's manifest meta-data; an empty Bundle when it has none.
     */
    public static Bundle getMetaData(Context context) throws PackageManager.NameNotFoundException {
        // Without GET_META_DATA the metaData field is not filled. NameNotFoundException is passed
        // on to the caller.
        Bundle metaData = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        return metaData == null ? new Bundle() : metaData;
    }
}
