package com.quadero.util;

import android.util.LongSparseArray;

/**
 * A map from long keys to values, kept in key order ({@code keyAt}/{@code valueAt}).
 */
public class LongSparseMap<V> extends LongSparseArray<V> {
}
