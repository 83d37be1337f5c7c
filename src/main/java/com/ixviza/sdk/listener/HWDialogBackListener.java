package com.ixviza.sdk.listener;

/**
 * Receives a dialog's choice: true for OK, false for cancel.
 */
public interface HWDialogBackListener {
    void back(boolean OkOrCan);
}
