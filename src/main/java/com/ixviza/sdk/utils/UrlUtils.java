package com.ixviza.sdk.utils;

import com.ixviza.sdk.constant.HWConstant;

import java.io.File;

public class UrlUtils {
    /**
     * The host is chosen on every call from HWConstant.isOnline, so changing that flag affects the
     * next URL built. The system properties "ixviza.url" and "ixviza.payurl", where set, point the
     * SDK at another server.
     */
    public static String url() {
        String url = "https://api.example";
        if (!HWConstant.isOnline) {
            url = "https://test.api.example";
        }
        return System.getProperty("ixviza.url", url);
    }

    public static String payUrl() {
        String url = "https://pay.example/api.php";
        if (!HWConstant.isOnline) {
            url = "https://test.pay.example/api.php";
        }
        return System.getProperty("ixviza.payurl", url);
    }

    /**
     * Builds a file URL under DIST_PATH/DIST_NAME. s is appended unencoded, so it must already be
     * a usable path.
     */
    public static String getOnelevelUrl(String s) {
        return "file:///" + HWConstant.DIST_PATH
                + File.separator + HWConstant.DIST_NAME
                + File.separator + s;
    }

    public static String getTwolevelUrl(String s) {
        return "file:///" + HWConstant.DIST_PATH
                + File.separator + HWConstant.DIST_NAME
                + File.separator + "html"
                + File.separator + s;
    }

    /**
     * Points at the fixed asset folder and ignores DIST_PATH and DIST_NAME.
     */
    public static String getNewUrlOnevel(String s) {
        //file:///android_asset/dist/index.html
        return "file:///android_asset/dist/" + s;
    }

    public static String getNewUrlTwolevel(String s) {
        return "file:///android_asset/dist/html/" + s;
    }
}
