/*
 * Logs each network broadcast's action together with whether a network is connected at that
 * moment.
 */
package com.ixviza.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixviza.sdk.utils.LogUtil;
import com.ixviza.sdk.utils.SystemUtil;

/**
 * 网络状态变化监听，registered on the game Activity by IxvizaSdk.initSdk.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // isNetworkAvailable reads IxvizaSdk's mActivity rather than the receiver's context, so
        // that field must be set.
        LogUtil.log("NetworkConnectChangedReceiver", intent.getAction() + "，网络"
                + (SystemUtil.isNetworkAvailable() ? "可用" : "不可用"));
    }
}
