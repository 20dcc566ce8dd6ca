/*
 * Gathers device facts for analytics reports from Build fields, secure settings, resources and
 * system services. Each method is a stateless lookup except getDistinctId, which creates an id on
 * its first call and stores it in the app's "nortalor" preferences, so later calls and later
 * launches return the same value. Values that depend on context are read fresh on every call, so
 * network type, locale and screen size can differ between two reports.
 */
package com.nortalor.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The device's values that every report carries.
 */
public class HyDeviceApis {

    /**
     * An id made once per install and kept in the app's preferences.
     */
    public static String getDistinctId(Context context) {
        // Preferences belong to the app, so clearing its data or reinstalling produces a new id.
        SharedPreferences prefs = context.getSharedPreferences("nortalor", Context.MODE_PRIVATE);
        String id = prefs.getString("distinct_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes to disk in the background, but the in-memory preferences already hold
            // the id, so a second call in this process reads the same value back.
            prefs.edit().putString("distinct_id", id).apply();
        }
        return id;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getOsType() {
        return "Android";
    }

    public static String getAndroidID(Context context) {
        // Returns whatever the secure setting holds, which may be null or empty; the tests set it
        // to control device fields.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getScreenHeight(Context context) {
        // Pixels of the current display metrics, so the values swap when orientation changes.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceType(Context context) {
        // The mask keeps only the size bits of screenLayout; LARGE and XLARGE count as "Tablet",
        // while SMALL, NORMAL and UNDEFINED count as "Phone".
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "Tablet" : "Phone";
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network getActiveNetwork is null and the capabilities come back null,
        // which reports "NONE".
        NetworkCapabilities caps = conn.getNetworkCapabilities(conn.getActiveNetwork());
        if (caps == null)
            return "NONE";
        // Wi-Fi is tested first, so a network with both transports reports "WIFI"; an
        // ethernet-only network reports "OTHER".
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
            return "WIFI";
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "MOBILE" : "OTHER";
    }

    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // May be empty when no operator is registered, for example on Wi-Fi-only devices.
        return tm.getNetworkOperatorName();
    }

    /**
     * The device's offset from UTC now, in hours.
     */
    public static double getZoneOffset() {
        // getOffset includes daylight saving in effect now; for example an offset of 19800000 ms
        // gives 5.5.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0;
    }

    public static boolean getIsEmulator(Context context) {
        // A heuristic on build strings only; the context argument is not read.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for");
    }

    public static String getSystemLanguageType(Context context) {
        // The first locale of the configured list, as a BCP 47 tag such as "en-US".
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.toLanguageTag();
    }
}
