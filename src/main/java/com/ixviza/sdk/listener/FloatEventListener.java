package com.ixviza.sdk.listener;

/**
 * Receives the float button's menu clicks: 0 account, 1 community, 2 customer service, 3 hide,
 * 4 messages.
 */
public interface FloatEventListener {
    void eventCode(int number);
}
