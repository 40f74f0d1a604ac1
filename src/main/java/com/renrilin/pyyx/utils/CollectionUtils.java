/*
 * Forwards each emptiness check for collections, maps and arrays unchanged to
 * com.renrilin.util.CollectionUtils, so code here can call it by this package's name. Every
 * result, including the isNotEmpty ones, comes from that class, not from negation here.
 */
package com.renrilin.pyyx.utils;

import java.util.Collection;
import java.util.Map;

/**
 * The checks of com.renrilin.util.CollectionUtils under this package's name.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return com.renrilin.util.CollectionUtils.isEmpty(collection);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return com.renrilin.util.CollectionUtils.isNotEmpty(collection);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return com.renrilin.util.CollectionUtils.isEmpty(map);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return com.renrilin.util.CollectionUtils.isNotEmpty(map);
    }

    /**
     * Only object arrays match T[]; a primitive array such as int[] does not compile against this
     * overload or the next.
     */
    public static <T> boolean isEmpty(T[] array) {
        return com.renrilin.util.CollectionUtils.isEmpty(array);
    }

    public static <T> boolean isNotEmpty(T[] array) {
        return com.renrilin.util.CollectionUtils.isNotEmpty(array);
    }
}
