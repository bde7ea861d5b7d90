package com.quadero.util;

/**
 * The same long-keyed map as {@link LongSparseMap}, under the name some callers use.
 */
public class LongMap<V> extends LongSparseMap<V> {
}
