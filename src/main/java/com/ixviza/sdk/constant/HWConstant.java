/*
 * Holds the SDK's process-wide state as public static fields: server config, the account store,
 * manifest parameters, the page location, init flags and the unread count. Any class may read or
 * overwrite them. ContainerActivity reads appConfigBean, iParam and maccountMain, and checks the
 * first two for null.
 */
package com.ixviza.sdk.constant;

import com.bridevan.sp.AccountMain;
import com.ixviza.sdk.bean.AppConfigBean;
import com.ixviza.sdk.bean.SdkParam;

/**
 * Description: SDK 全局状态，由 InitService 初始化时写入
 */
public class HWConstant {
    /** 服务器下发的应用配置 */
    public static AppConfigBean appConfigBean;
    /** 本地保存的账号 */
    public static AccountMain maccountMain;
    /** manifest meta-data 中的 SDK 参数 */
    public static SdkParam iParam;

    /** 网页所在目录：file:///DIST_PATH/DIST_NAME/ */
    public static String DIST_PATH = "";
    public static String DIST_NAME = "";
    public static final String PAYSELECT = "pay_select.html";
    public static final String COMMUNITY = "community.html";
    public static final String CUSTOMER = "customer.html";

    /** 初始化成功的三个条件 */
    public static boolean isLoadUI = false;
    public static boolean isGetAppConfig = false;
    public static boolean isSdkParamValid = false;
    /** true 时使用正式服务器 */
    public static boolean isOnline = false;
    /** 未读消息数 */
    public static int numOfMsg = 0;
}
