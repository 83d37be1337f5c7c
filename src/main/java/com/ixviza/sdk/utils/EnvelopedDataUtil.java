/*
 * Fetches the current user's unread message count into HWConstant.numOfMsg and adds AppsFlyer
 * fields to request parameters. refreshMsg returns at once and its answer lands later on the HTTP
 * callback, so numOfMsg keeps its old value until then. An error or failed request leaves it
 * unchanged as well.
 */
package com.ixviza.sdk.utils;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.google.gson.JsonObject;
import com.ixviza.sdk.HWUser;
import com.ixviza.sdk.IxvizaSdk;
import com.ixviza.sdk.constant.HWConstant;
import com.ixviza.sdk.listener.HwHttpListener;
import com.ixviza.sdk.net.HwHttp;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装请求数据：未读消息数、AppsFlyer 统计字段
 */
public class EnvelopedDataUtil {
    public static final String APPSFLYER_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    /**
     * 向服务器获取当前用户的未读消息数，存入 HWConstant.numOfMsg
     */
    public static void refreshMsg(Activity activity) {
        HWUser user = IxvizaSdk.getInstance().getUser();
        // With no logged-in user, no request is sent and numOfMsg keeps its value.
        if (user == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(user.getUid()));
        params.put("sessionId", user.getSessionId());
        HwHttp.post(UrlUtils.url() + "/msg", params, new HwHttpListener() {
            @Override
            public void succeed(String response) {
                LogUtil.logReponse("refreshMsg", response);
                JsonObject data = HwHttp.okData(response);
                // For example, {"errorCode":0,"data":{"num":3}} sets numOfMsg to 3, while an ok
                // answer without "num" leaves it as it was.
                if (data != null && data.has("num")) {
                    HWConstant.numOfMsg = data.get("num").getAsInt();
                }
            }

            @Override
            public void fail(String message) {
                LogUtil.logReponse("refreshMsg", message + "（失败）");
            }
        });
    }

    /**
     * 下订单接口添加 AppsFlyer 统计的字段
     */
    public static void addAppsFlyerKeys(Context context, Map<String, String> datas) {
        // Writes into the caller's map, so any existing keys with these names are overwritten.
        datas.put("appsflyerUid", AppsFlyerLib.getInstance().getAppsFlyerUID(context));
        datas.put("appsflyerDevKey", APPSFLYER_DEV_KEY);
        datas.put("appleId", context.getPackageName());
        datas.put("appsflyerIde", AppsFlyerProperties.getInstance().getString("advertiserId"));
    }
}
