package com.branovik.base.util.time;

import java.time.LocalDateTime;

/**
 * Stand-in for the platform's date formatter (the method name keeps the platform's spelling).
 */
public class DateFormatUtil {

    private DateFormatUtil() {
    }

    /**
     * yyyy-MM-dd HH:mm:ss.
     */
    public static String formaDateTime(LocalDateTime time) {
        return TimeUtil.getDateTimeString(time);
    }
}
