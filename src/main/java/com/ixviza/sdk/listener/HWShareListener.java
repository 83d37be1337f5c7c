package com.ixviza.sdk.listener;

/**
 * The game's listener for a Facebook share.
 */
public interface HWShareListener {
    void onSuccess(String result);

    void onFailure(String failureMsg);

    void onCancel();
}
