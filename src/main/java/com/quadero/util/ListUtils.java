package com.quadero.util;

import com.google.common.collect.Iterables;

import java.util.List;

/**
 * List helpers.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /** The last element of a non-empty list. */
    public static <T> T last(List<T> list) {
        return Iterables.getLast(list);
    }
}
