package com.branovik.base.util.time;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Stand-in for the platform's time formatting helper.
 */
public class TimeUtil {

    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtil() {
    }

    /**
     * Now in the given pattern.
     */
    public static String getCurrentDate(String pattern) {
        return getDateString(LocalDateTime.now(), pattern);
    }

    /**
     * Now as yyyy-MM-dd HH:mm:ss.
     */
    public static String getCurrentTime() {
        return getDateTimeString(LocalDateTime.now());
    }

    /**
     * The date only, yyyy-MM-dd.
     */
    public static String getDateString(LocalDateTime time) {
        return getDateString(time, DATE_PATTERN);
    }

    public static String getDateString(LocalDateTime time, String pattern) {
        return time.format(DateTimeFormatter.ofPattern(pattern));
    }

    /**
     * yyyy-MM-dd HH:mm:ss.
     */
    public static String getDateTimeString(LocalDateTime time) {
        return getDateString(time, DATE_TIME_PATTERN);
    }

    /**
     * first minus second in milliseconds: zero or less when first is not after second.
     */
    public static long getTime(LocalDateTime first, LocalDateTime second) {
        return Duration.between(second, first).toMillis();
    }
}
