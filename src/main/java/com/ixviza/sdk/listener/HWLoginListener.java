package com.ixviza.sdk.listener;

import com.ixviza.sdk.bean.HWLoginBean;

/**
 * The game's login listener: code 1 with the account, 0 on failure.
 */
public interface HWLoginListener {
    void loginListener(int code, HWLoginBean hwLoginBean);
}
