/*
 * Starts a Google Play purchase for one product from the Activity and turns the returned Intent
 * into exactly one listener call. purchase launches the buy screen under REQUEST_CODE, and the
 * answer only arrives when the Activity forwards its onActivityResult to
 * getHandleActivityResultData. The Activity and listener are kept in fields for that later call.
 */
package com.ixviza.sdk.pay.googlepay;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.PlayBilling;
import com.ixviza.sdk.utils.LogUtil;

/**
 * 谷歌支付：asks Google Play's purchase screen for the product (request code 10001) and reads its
 * answer, which the Activity hands back through onActivityResult.
 */
public class GooglePayTools {
    public static final int REQUEST_CODE = 10001;
    private final Activity mActivity;
    private final GooglePayListener mListener;

    public GooglePayTools(Activity activity, GooglePayListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void purchase(String productId, String orderId) {
        LogUtil.log("GooglePay", "谷歌购买 " + productId + "，订单 " + orderId);
        // The server's order id is passed to the buy Intent together with the product, so the
        // purchase is tied to the order created beforehand.
        Intent buyIntent = PlayBilling.getBuyIntent(mActivity.getPackageName(), productId, orderId);
        mActivity.startActivityForResult(buyIntent, REQUEST_CODE);
    }

    /**
     * 读取谷歌购买结果并通知监听器；IxvizaSdk passes only results for REQUEST_CODE.
     */
    public void getHandleActivityResultData(int requestCode, int resultCode, Intent data) {
        // With no Intent there is nothing to read, so the listener gets onFail with code -1.
        if (data == null) {
            LogUtil.log("GooglePay", "谷歌支付没有返回结果");
            mListener.onFail(-1, "no purchase result");
            return;
        }
        // Defaults to -1 when the extra is absent.
        int responseCode = data.getIntExtra(PlayBilling.RESPONSE_CODE, -1);
        String purchaseData = data.getStringExtra(PlayBilling.INAPP_PURCHASE_DATA);
        // Success needs both the OK code and purchase data. For example, RESULT_OK with no
        // purchase data still ends in onFail(RESULT_OK, "unpaid").
        if (responseCode == PlayBilling.RESULT_OK && purchaseData != null) {
            LogUtil.log("GooglePay", "谷歌支付成功：" + purchaseData);
            mListener.onSuccess(responseCode, purchaseData);
        } else {
            LogUtil.log("GooglePay", "谷歌支付未完成，RESPONSE_CODE=" + responseCode);
            mListener.onFail(responseCode, "unpaid");
        }
    }
}
