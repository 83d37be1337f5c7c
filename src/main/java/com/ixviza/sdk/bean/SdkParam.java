/*
 * Gathers SDK settings from the application's manifest meta-data into one object and checks that
 * the required ones are present. readMetaData builds the instance and fills every instance field
 * through the setters, using empty strings or false for missing keys. isSdkParamOK then tells
 * whether the six string settings it checks are all non-empty. A separate static check reports
 * whether a log file exists at the root of external storage.
 */
package com.ixviza.sdk.bean;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.ixviza.sdk.utils.SystemUtil;

import java.io.File;

/**
 * Description: 获取meta_data中的参数
 */

public final class SdkParam {
    private String gameId;
    private String appKey;
    private boolean onLine;
    private boolean logOpen;
    private String versionName;
    private String country;
    private String senderID;
    private String facebookAppID;
    /**
     * A public constant shared by every instance; getCpId just returns it.
     */
    public static final String cpId = "2";
    private String channelId;
    private String adCId;

    /**
     * channelId and adCId are not checked, and readMetaData sets them to fixed values. onLine and
     * logOpen are booleans and never fail the check.
     */
    public boolean isSdkParamOK() {
        return !TextUtils.isEmpty(this.gameId) && !TextUtils.isEmpty(this.appKey) && !TextUtils.isEmpty(this.versionName) && !TextUtils.isEmpty(this.country) && !TextUtils.isEmpty(this.senderID) && !TextUtils.isEmpty(this.facebookAppID);
    }

    /**
     * Returns null only when context is null. If reading fails part-way, the exception is printed
     * and the partly filled object is still returned. If the bundle itself is null, every field
     * stays null and isSdkParamOK rejects the result, so callers should rely on that check rather
     * than a null test.
     */
    public static SdkParam readMetaData(Context context) {
        SdkParam sdkParam = null;
        if (context != null) {
            try {
                sdkParam = new SdkParam();
                Bundle bundle = SystemUtil.getMetaData(context);
                // GameID is read as an int, and 0, the default for a missing or non-int entry,
                // becomes an empty string. Example: 1024 becomes "1024", while a missing key
                // becomes "".
                int gameId = bundle.getInt("GameID", 0);
                sdkParam.setGameId(gameId == 0 ? "" : "" + gameId);
                sdkParam.setAppKey(bundle.getString("AppKey", ""));
                sdkParam.setOnLine(bundle.getBoolean("OnLine", false));
                sdkParam.setLogOpen(bundle.getBoolean("logOpen", false));
                sdkParam.setVersionName(bundle.getString("versionName", ""));
                sdkParam.setCountry(bundle.getString("Country", ""));
                sdkParam.setSenderID(bundle.getString("SenderID", ""));
                // The id is read from the com.facebook.sdk.ApplicationId key, so one manifest
                // entry serves both this object and that library.
                sdkParam.setFacebookAppID(bundle.getString("com.facebook.sdk.ApplicationId", ""));
                // channelId and adCId are fixed to "1" and "-1" rather than read from the
                // manifest.
                sdkParam.setChannelId("1");
                sdkParam.setAdCId("-1");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return sdkParam;
    }

    /**
     * Returns false when external storage is not mounted or when any exception occurs. Otherwise
     * it tests for huowusdklog.txt directly under the external storage root.
     */
    public static boolean isHuowusdklogFileExist() {
        boolean exists = false;

        try {
            boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (sdcardExist) {
                File logFile = new File(Environment.getExternalStorageDirectory() + "/huowusdklog.txt");
                if (logFile.exists()) {
                    exists = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return exists;
    }

    public String getGameId() {
        return this.gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public boolean isOnLine() {
        return this.onLine;
    }

    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }

    public boolean isLogOpen() {
        return this.logOpen;
    }

    public void setLogOpen(boolean logOpen) {
        this.logOpen = logOpen;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getSenderID() {
        return this.senderID;
    }

    public void setSenderID(String senderID) {
        this.senderID = senderID;
    }

    public String getFacebookAppID() {
        return this.facebookAppID;
    }

    public void setFacebookAppID(String facebookAppID) {
        this.facebookAppID = facebookAppID;
    }

    public static String getCpId() {
        return cpId;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getAdCId() {
        return this.adCId;
    }

    public void setAdCId(String adCId) {
        this.adCId = adCId;
    }

    public String toString() {
        String result = "SdkParam{";
        result = result + "gameId='" + this.gameId + '\'';
        result = result + ", appKey='" + this.appKey + '\'';
        result = result + ", onLine=" + this.onLine;
        result = result + ", logOpen=" + this.logOpen;
        result = result + ", versionName='" + this.versionName + '\'';
        result = result + ", country='" + this.country + '\'';
        result = result + ", senderID='" + this.senderID + '\'';
        result = result + ", facebookAppID='" + this.facebookAppID + '\'';
        result = result + ", channelId='" + this.channelId + '\'';
        result = result + ", adCId='" + this.adCId + '\'';
        result = result + '}';
        return result;
    }
}
