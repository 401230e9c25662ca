package com.lib.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness checks.
 */
public class DataUtil {

    /** True when the collection holds at least one element. */
    public static boolean idNotNull(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean idNotNull(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    public static boolean idNotNull(Object[] array) {
        return array != null && array.length > 0;
    }

    /** True when the collection holds at least one element. */
    public static boolean getSize2(Collection<?> collection) {
        return idNotNull(collection);
    }

    /** Number of elements, 0 for null. */
    public static int getSize(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
