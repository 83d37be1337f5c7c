package com.ixviza.sdk.listener;

/**
 * Told when the player confirms leaving the game (code 1).
 */
public interface HWExitListener {
    void ExitListener(int code);
}
