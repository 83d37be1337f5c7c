package com.ixviza.sdk.pay.googlepay;

/**
 * Told how a Google Play purchase ended.
 */
public interface GooglePayListener {
    void onSuccess(int errocode, String msg);

    void onFail(int errocode, String msg);
}
