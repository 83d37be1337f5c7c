package com.ixviza.sdk.utils;

import android.app.Activity;

/**
 * 统计渠道：the stored "data_report_type" picks which trackers the reports go through, 1 for
 * AppsFlyer, 2 for Facebook; -1 (none stored) or any other value keeps both.
 */
public class GetStatisticsChannel {
    public static final int CHANNEL_APPSFLYER = 1;
    public static final int CHANNEL_FACEBOOK = 2;
    private static GetStatisticsChannel sInstall;
    private int mChannel = -1;

    public static GetStatisticsChannel getInstall() {
        if (sInstall == null) {
            sInstall = new GetStatisticsChannel();
        }
        return sInstall;
    }

    public int getChannel(Activity activity, int type) {
        mChannel = type;
        LogUtil.log("GetStatisticsChannel", "统计渠道：" + type);
        return mChannel;
    }

    /** Whether the reports go through this tracker. */
    public boolean reportsTo(int tracker) {
        return (mChannel != CHANNEL_APPSFLYER && mChannel != CHANNEL_FACEBOOK) || mChannel == tracker;
    }
}
