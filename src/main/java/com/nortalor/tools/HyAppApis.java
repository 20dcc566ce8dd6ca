/*
 * Reads facts about the running app from the package manager: its manifest meta-data entries,
 * version name, package name and first install time. Every lookup asks for the app's own package,
 * and each NameNotFoundException path returns null, so callers must allow for null from every
 * method except getBundleId. Nothing is cached, so each call queries the package manager again.
 */
package com.nortalor.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's own values, and the analytics settings in the manifest's meta-data.
 */
public class HyAppApis {
    /**
     * Tests remove this key from the meta-data to check that no report is posted without it.
     */
    public static final String APP_ID_KEY = "NORTALOR_APP_ID";

    /**
     * The analytics app id, or null when the manifest gives none.
     */
    public static String getAppId(Context context) {
        return getMetaData(context, APP_ID_KEY);
    }

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all; a key whose value
            // is not a string also reads as null through Bundle.getString.
            return ai.metaData == null ? null : ai.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? null : info.versionName;
    }

    public static String getBundleId(Context context) {
        return context.getPackageName();
    }

    public static String getAppInstallTime(Context context) {
        PackageInfo info = getPackageInfo(context);
        // firstInstallTime is in milliseconds and is formatted with NortaLorUtils' default
        // millisecond pattern in the device's time zone.
        return info == null ? null : NortaLorUtils.getTimeFormat(info.firstInstallTime, null);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
