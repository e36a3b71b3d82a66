/*
 * Formats a millisecond timestamp with the given SimpleDateFormat pattern in the default locale
 * and time zone.
 */
package com.dravavik.wovideoapp.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static String formatMs2String(long ms, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(ms));
    }
}
