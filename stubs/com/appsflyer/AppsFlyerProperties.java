/*
 * Stand-in for the AppsFlyer SDK's properties. The advertiser id comes from Google Play
 * services, which this machine does not have, so getString answers null, as AppsFlyer does
 * before it knows a value.
 */
package com.appsflyer;

public class AppsFlyerProperties {
    private static final AppsFlyerProperties sInstance = new AppsFlyerProperties();

    public static AppsFlyerProperties getInstance() {
        return sInstance;
    }

    public String getString(String key) {
        return null;
    }
}
