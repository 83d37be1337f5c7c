/*
 * Stand-in for Google Play billing (the Play Store's purchase screen). No purchase is made here:
 * getBuyIntent asks for the purchase screen, and answer() is what that screen gives back. It
 * answers unpaid (the user cancelled) unless a test's own call to setPaid(true) says otherwise.
 */
package com.android.vending.billing;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public final class PlayBilling {
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    private static boolean sPaid = false;

    public static Intent getBuyIntent(String packageName, String sku, String developerPayload) {
        Intent intent = new Intent(ACTION_PURCHASE);
        intent.putExtra("packageName", packageName);
        intent.putExtra("sku", sku);
        intent.putExtra("developerPayload", developerPayload);
        return intent;
    }

    /** For tests only: whether the purchase screen answers paid. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    /** What the purchase screen answers to this buy intent. */
    public static Intent answer(Intent buyIntent) throws JSONException {
        Intent data = new Intent();
        if (!sPaid) {
            data.putExtra(RESPONSE_CODE, RESULT_USER_CANCELED);
            return data;
        }
        JSONObject purchase = new JSONObject();
        purchase.put("orderId", "GPA." + UUID.randomUUID());
        purchase.put("packageName", buyIntent.getStringExtra("packageName"));
        purchase.put("productId", buyIntent.getStringExtra("sku"));
        purchase.put("developerPayload", buyIntent.getStringExtra("developerPayload"));
        purchase.put("purchaseToken", UUID.randomUUID().toString());
        data.putExtra(RESPONSE_CODE, RESULT_OK);
        data.putExtra(INAPP_PURCHASE_DATA, purchase.toString());
        return data;
    }
}
