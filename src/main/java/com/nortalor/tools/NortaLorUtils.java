/*
 * Date formatting helper that builds a new SimpleDateFormat on each call, so no formatter instance
 * is shared between threads.
 */
package com.nortalor.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NortaLorUtils {
    private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * Formats a time in milliseconds in the device's time zone; a null format means DEFAULT_FORMAT.
     */
    public static String getTimeFormat(long time, String format) {
        // Locale.US keeps the digits ASCII whatever the device language.
        return new SimpleDateFormat(format == null ? DEFAULT_FORMAT : format, Locale.US).format(new Date(time));
    }
}
