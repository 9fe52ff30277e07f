package com.branovik.base.util;

import java.util.Map;

/**
 * Stand-in for the platform's map helper.
 */
public class MapUtil {

    private MapUtil() {
    }

    /**
     * The value of the first key equal to key ignoring case, or the default when there is none or
     * it is null.
     */
    public static Object getIgnoreCase(Map<String, ?> map, String key, Object defaultValue) {
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(key) && entry.getValue() != null) {
                    return entry.getValue();
                }
            }
        }
        return defaultValue;
    }
}
