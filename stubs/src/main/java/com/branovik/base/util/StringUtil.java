package com.branovik.base.util;

import java.util.Collection;
import java.util.stream.Collectors;

/**
 * Stand-in for the platform's string helper.
 */
public class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * True for null, "" or "0" (an unassigned id).
     */
    public static boolean isZeroEmpty(String str) {
        return isEmpty(str) || "0".equals(str);
    }

    public static boolean isNotZeroEmpty(String str) {
        return !isZeroEmpty(str);
    }

    /**
     * Splits "1,2,3" on commas.
     */
    public static String[] getStringAryByStr(String str) {
        if (isEmpty(str)) {
            return new String[0];
        }
        return str.split(",");
    }

    /**
     * 'a','b' for an SQL IN list; single quotes inside a value are doubled.
     */
    public static String convertListToSingleQuotesString(Collection<String> list) {
        return list.stream().map(s -> "'" + s.replace("'", "''") + "'").collect(Collectors.joining(","));
    }
}
