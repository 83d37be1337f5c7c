package com.ixviza.sdk.listener;

import com.ixviza.sdk.bean.HWLoginBean;

/**
 * The game's listener for init (code 1 success, 0 failure) and for the account changes that
 * happen outside a login call.
 */
public interface HWInitListener {
    void initListener(int code, String message);

    void switchLogin(int code, HWLoginBean hwLoginBean);

    void accountUpgrade(HWLoginBean hwLoginBean);

    void outlog();
}
