/*
 * Initialises the SDK from the game Activity in three steps: check the manifest parameters, find
 * the bundled web pages, then ask the server for the app config. start clears the three HWConstant
 * flags first, and a missing or incomplete parameter set returns before anything else is touched.
 * loadUI runs synchronously, while getAppConfig answers later on the HTTP callback. That callback
 * is the only place that calls executeInitSuccessCallback, so a parameter, network or config
 * failure means the game is never told that init succeeded.
 */
package com.ixviza.sdk.net;

import android.app.Activity;

import com.bridevan.sp.AccountMain;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixviza.sdk.IxvizaSdk;
import com.ixviza.sdk.bean.AppConfigBean;
import com.ixviza.sdk.bean.SdkParam;
import com.ixviza.sdk.constant.HWConstant;
import com.ixviza.sdk.listener.HwHttpListener;
import com.ixviza.sdk.utils.LogUtil;
import com.ixviza.sdk.utils.SharedPreferencesUtil;
import com.ixviza.sdk.utils.UrlUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * SDK 初始化：读取 manifest 参数、拉取应用配置、准备网页。Init succeeds once the SDK params are
 * valid, the app config is loaded and the web pages are ready; each step that fails is logged and
 * leaves its flag false.
 */
public class InitService {
    private static final String TAG = "InitService";

    public static void start(final Activity activity) {
        // Clearing the flags before any check means a second call to start that fails cannot leave
        // an earlier run's success flags standing.
        HWConstant.isSdkParamValid = false;
        HWConstant.isGetAppConfig = false;
        HWConstant.isLoadUI = false;

        SdkParam sdkParam = SdkParam.readMetaData(activity);
        // readMetaData may return null, and the short-circuit keeps isSdkParamOK from being called
        // on it; a null is logged as "null".
        if (sdkParam == null || !sdkParam.isSdkParamOK()) {
            LogUtil.log(TAG, "初始化失败，manifest 中的 SDK 参数不完整：" + sdkParam);
            return;
        }
        // Shared state is published only after the check passes; on failure iParam keeps whatever
        // value it held before.
        HWConstant.iParam = sdkParam;
        HWConstant.isOnline = sdkParam.isOnLine();
        HWConstant.isSdkParamValid = true;
        LogUtil.setLogOpen(sdkParam.isLogOpen() || SdkParam.isHuowusdklogFileExist());
        // saveData goes through IxvizaSdk.getInstance().mActivity, so that field must already be
        // set when start is called.
        SharedPreferencesUtil.saveData("fbappid", sdkParam.getFacebookAppID());

        HWConstant.maccountMain = AccountMain.getInstance(activity.getApplicationContext());
        // init is what loads the stored accounts; the account store tests call it right after
        // getInstance as well.
        HWConstant.maccountMain.init();

        // loadUI finishes before the config request is sent, so isLoadUI is already settled when
        // the config answer arrives.
        loadUI(activity);
        getAppConfig(sdkParam);
    }

    /**
     * The pages ship in the app's assets, under dist/.
     */
    private static void loadUI(Activity activity) {
        try {
            // list returns the entry names inside dist; the path fields are set only when
            // index.html is among them.
            if (Arrays.asList(activity.getAssets().list("dist")).contains("index.html")) {
                HWConstant.DIST_PATH = "android_asset";
                HWConstant.DIST_NAME = "dist";
                HWConstant.isLoadUI = true;
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtil.log(TAG, "初始化失败，找不到网页 dist/index.html");
    }

    private static void getAppConfig(SdkParam sdkParam) {
        Map<String, String> params = new HashMap<>();
        params.put("gameId", sdkParam.getGameId());
        params.put("appKey", sdkParam.getAppKey());
        params.put("country", sdkParam.getCountry());
        params.put("versionName", sdkParam.getVersionName());
        params.put("channelId", sdkParam.getChannelId());
        params.put("cpId", SdkParam.getCpId());
        HwHttp.post(UrlUtils.url() + "/config", params, new HwHttpListener() {
            @Override
            public void succeed(String response) {
                LogUtil.logReponse("getAppConfig", response);
                // okData yields null for a non-JSON body, for a non-zero errorCode, and for an
                // answer with no errorCode, because getAsInt on the missing element throws and is
                // caught.
                JsonObject data = HwHttp.okData(response);
                if (data == null) {
                    LogUtil.log(TAG, "初始化失败，应用配置无效：" + response);
                    return;
                }
                // An ok answer without a data object gives an empty JsonObject, so the bean keeps
                // its defaults and init still counts as a success.
                HWConstant.appConfigBean = new Gson().fromJson(data, AppConfigBean.class);
                HWConstant.isGetAppConfig = true;
                IxvizaSdk.getInstance().executeInitSuccessCallback();
            }

            @Override
            public void fail(String message) {
                LogUtil.log(TAG, "初始化失败，获取应用配置失败：" + message);
            }
        });
    }
}
