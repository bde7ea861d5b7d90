package com.solrabex.iphotopro.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file that hands out typed values.
 */
public class PrefStore {

    private final SharedPreferences prefs;

    public PrefStore(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** A value stored under the key; type is String, Boolean, Integer, Long or Float. */
    public <T> PrefValue<T> create(String key, T def, Class<T> type) {
        return new PrefValue<>(prefs, key, def, type);
    }
}
