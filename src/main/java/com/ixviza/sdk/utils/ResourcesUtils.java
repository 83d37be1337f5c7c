/*
 * Resolves resource ids by name and type in the host app's package, using IxvizaSdk's mActivity,
 * which must already be set.
 */
package com.ixviza.sdk.utils;

import android.content.Context;

import com.ixviza.sdk.IxvizaSdk;

/**
 * Looks up the SDK's resources by name in the host app's package.
 */
public class ResourcesUtils {

    /**
     * getIdentifier returns 0 for an unknown name.
     */
    private static int identifier(String name, String type) {
        Context context = IxvizaSdk.getInstance().mActivity;
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * For an unknown name, getString receives id 0 and throws Resources.NotFoundException.
     */
    public static String getXmlString(String name) {
        return IxvizaSdk.getInstance().mActivity.getString(identifier(name, "string"));
    }

    public static int style(String name) {
        return identifier(name, "style");
    }

    public static int layout(String name) {
        return identifier(name, "layout");
    }

    public static int id(String name) {
        return identifier(name, "id");
    }
}
