/*
 * isEmpty treats only null and "" as empty, so a string of spaces is not; ActivateAccountActivity
 * trims before asking.
 */
package com.dravavik.wovideoapp.util;

public class StringUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** A mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String text) {
        return text != null && text.matches("1\\d{10}");
    }
}
