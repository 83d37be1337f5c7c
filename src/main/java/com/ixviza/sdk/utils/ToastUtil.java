/*
 * Shows short and long toasts on IxvizaSdk's mActivity, so they need that field set and a thread
 * with a Looper.
 */
package com.ixviza.sdk.utils;

import android.widget.Toast;

import com.ixviza.sdk.IxvizaSdk;

public class ToastUtil {

    public static void showShortToast(String msg) {
        Toast.makeText(IxvizaSdk.getInstance().mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(IxvizaSdk.getInstance().mActivity, msg, Toast.LENGTH_LONG).show();
    }
}
