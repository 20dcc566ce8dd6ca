/*
 * Stand-in for the JuHe SDK's device helper (the SDK can't be had here): the device id is the
 * device's ANDROID_ID.
 */
package com.gartavia.utils;

import android.content.Context;
import android.provider.Settings;

public class JuHeUtils {
    public static String getImei(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
