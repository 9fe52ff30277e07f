package com.branovik.base.util;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform's emptiness helper. null, "", empty collections, maps, arrays and
 * JSON nodes are empty; numbers and any other object are not (no field inspection).
 */
public class BeanUtils {

    private BeanUtils() {
    }

    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        if (obj instanceof JsonNode) {
            JsonNode node = (JsonNode) obj;
            if (node.isNull() || node.isMissingNode()) {
                return true;
            }
            if (node.isTextual()) {
                return node.asText().isEmpty();
            }
            return node.isContainerNode() && node.size() == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    /**
     * Removes duplicates in place and keeps the first occurrence of each.
     */
    public static <T> void removeDuplicate(List<T> list) {
        if (list == null) {
            return;
        }
        LinkedHashSet<T> set = new LinkedHashSet<>(list);
        list.clear();
        list.addAll(set);
    }
}
