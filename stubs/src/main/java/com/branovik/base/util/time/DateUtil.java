package com.branovik.base.util.time;

/**
 * Stand-in for the platform's date helper.
 */
public class DateUtil {

    private DateUtil() {
    }

    public static long getCurrentTimeInMillis() {
        return System.currentTimeMillis();
    }
}
