/*
 * Keeps at most one loading dialog in a static field. Both calls post their work to the UI thread,
 * so the field is read and changed on one thread in call order. A show while a dialog is up does
 * nothing, and a hide clears the field so the next show builds a new dialog.
 */
package com.ixviza.sdk.utils;

import android.app.Activity;

import com.ixviza.sdk.view.HwLoadingProgressDialog;

/**
 * One loading dialog at a time, shown and hidden on the UI thread.
 */
public class DialogManage {
    private static HwLoadingProgressDialog sProgressDialog;

    public static void showProgressDialog(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A finishing Activity gets no dialog, and the field stays null.
                if (sProgressDialog == null && !activity.isFinishing()) {
                    sProgressDialog = new HwLoadingProgressDialog(activity);
                    sProgressDialog.show();
                }
            }
        });
    }

    public static void hideProgressDialog(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A hide with no dialog showing does nothing.
                if (sProgressDialog != null) {
                    sProgressDialog.dismiss();
                    sProgressDialog = null;
                }
            }
        });
    }
}
