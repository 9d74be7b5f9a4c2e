/*
 * toInt maps null to 0, and valueOf gives decimal text.
 */
package com.tencent.gamehelper.base.utils;

/**
 * Null-safe number and text conversions.
 */
public class StringUtils {

    public static int toInt(Integer value) {
        return value == null ? 0 : value;
    }

    public static String valueOf(long value) {
        return String.valueOf(value);
    }

    /** 0 when the text is not a whole number. */
    public static int parseInt(String text) {
        try {
            // Example: " 42 " gives 42, while "4.2", null and values beyond the int range give 0.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
