/*
 * Each report first fires the AppsFlyer and/or Facebook event that GetStatisticsChannel allows,
 * then POSTs to the server and logs the answer. An install report needs valid SDK parameters, and
 * a level report needs a logged-in user. Only an accepted install answer changes stored state.
 */
package com.ixviza.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ixviza.lib.DeviceInfo;
import com.ixviza.sdk.HWUser;
import com.ixviza.sdk.IxvizaSdk;
import com.ixviza.sdk.constant.HWConstant;
import com.ixviza.sdk.listener.HwHttpListener;
import com.ixviza.sdk.net.HwHttp;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据上报：安装、等级。Each report goes to the SDK's server and through the trackers that the
 * statistics channel picks.
 */
public class DataReportingUtils {
    private static final String TAG = "DataReportingUtils";

    /**
     * 上报安装事件；服务器确认后保存 "send_app_install"，之后不再上报
     */
    public static void doAppInstall(Activity activity) {
        // This guard also covers the HWConstant.iParam reads below, since InitService sets iParam
        // only after the parameters are validated.
        if (!HWConstant.isSdkParamValid) {
            LogUtil.log(TAG, "SDK 参数无效，不上报安装事件");
            return;
        }
        // While no channel has been chosen, mChannel is -1, so reportsTo passes for both trackers
        // and both install events fire.
        GetStatisticsChannel channel = GetStatisticsChannel.getInstall();
        if (channel.reportsTo(GetStatisticsChannel.CHANNEL_APPSFLYER)) {
            TrackEventUtil.sendInstallEventByAf(activity);
        }
        if (channel.reportsTo(GetStatisticsChannel.CHANNEL_FACEBOOK)) {
            TrackEventUtil.sendInstallEventByFb(activity);
        }
        // The tracker events have already fired, whatever the server answers; a failed POST does
        // not undo them.
        Map<String, String> params = new HashMap<>();
        params.put("gameId", HWConstant.iParam.getGameId());
        params.put("channelId", HWConstant.iParam.getChannelId());
        params.put("deviceId", DeviceInfo.getDeviceId());
        HwHttp.post(UrlUtils.url() + "/install", params, new HwHttpListener() {
            @Override
            public void succeed(String response) {
                LogUtil.logReponse("doAppInstall", response);
                // The flag is saved only for an errorCode 0 answer. This method saves
                // "send_app_install" but never reads it.
                if (HwHttp.okData(response) != null) {
                    SharedPreferencesUtil.saveData("send_app_install", true);
                }
            }

            @Override
            public void fail(String message) {
                LogUtil.logReponse("doAppInstall", message + "（失败）");
            }
        });
    }

    /**
     * 上报当前用户达到的等级
     */
    public static void sendLevelEvent(Context context, int level) {
        // Without a user, the method returns before any tracker event or request.
        HWUser user = IxvizaSdk.getInstance().getUser();
        if (user == null) {
            LogUtil.log(TAG, "未登录，不上报等级");
            return;
        }
        GetStatisticsChannel channel = GetStatisticsChannel.getInstall();
        if (channel.reportsTo(GetStatisticsChannel.CHANNEL_APPSFLYER)) {
            Map<String, Object> eventValue = new HashMap<>();
            // AppsFlyer gets the level in a value map, while Facebook gets it in a Bundle under
            // its own key.
            eventValue.put("af_level", level);
            TrackEventUtil.trackEventApp(context, "af_level_achieved", eventValue);
        }
        if (channel.reportsTo(GetStatisticsChannel.CHANNEL_FACEBOOK)) {
            Bundle parameters = new Bundle();
            parameters.putInt("fb_level", level);
            TrackEventUtil.fbTrackEventApp(context, "fb_mobile_level_achieved", parameters);
        }
        Map<String, String> params = new HashMap<>();
        // Numbers are sent as text; for example, level 12 is posted as "12".
        params.put("uid", String.valueOf(user.getUid()));
        params.put("sessionId", user.getSessionId());
        params.put("level", String.valueOf(level));
        HwHttp.post(UrlUtils.url() + "/level", params, new HwHttpListener() {
            @Override
            public void succeed(String response) {
                LogUtil.logReponse("sendLevelEvent", response);
            }

            @Override
            public void fail(String message) {
                LogUtil.logReponse("sendLevelEvent", message + "（失败）");
            }
        });
    }
}
