/*
 * Reads and writes one key of a SharedPreferences file as a typed value, choosing the getter or
 * putter from the Class given at construction. The constructor admits only String, Boolean,
 * Integer, Long and Float, so the final else branches handle Float. A missing key reads as the
 * default, and setting null removes the key.
 */
package com.solrabex.iphotopro.util;

import android.content.SharedPreferences;

/**
 * One typed value in a {@link PrefStore}.
 */
public class PrefValue<T> {

    private final SharedPreferences prefs;
    private final String key;
    private final T def;
    private final Class<T> type;

    PrefValue(SharedPreferences prefs, String key, T def, Class<T> type) {
        if (type != String.class && type != Boolean.class && type != Integer.class
                && type != Long.class && type != Float.class) {
            throw new IllegalArgumentException("unsupported preference type " + type);
        }
        this.prefs = prefs;
        this.key = key;
        this.def = def;
        this.type = type;
    }

    public T get() {
        // Checking contains first means the fixed fallbacks below (null, false, 0) are never
        // returned: an absent Integer key gives def, not 0.
        if (!prefs.contains(key)) {
            return def;
        }
        Object value;
        if (type == String.class) {
            value = prefs.getString(key, null);
        } else if (type == Boolean.class) {
            value = prefs.getBoolean(key, false);
        } else if (type == Integer.class) {
            value = prefs.getInt(key, 0);
        } else if (type == Long.class) {
            value = prefs.getLong(key, 0L);
        } else {
            value = prefs.getFloat(key, 0f);
        }
        return type.cast(value);
    }

    public void set(T value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (type == String.class) {
            editor.putString(key, (String) value);
        } else if (type == Boolean.class) {
            editor.putBoolean(key, (Boolean) value);
        } else if (type == Integer.class) {
            editor.putInt(key, (Integer) value);
        } else if (type == Long.class) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putFloat(key, (Float) value);
        }
        // apply updates memory at once and writes to disk in the background, so a get right after
        // set already sees the new value.
        editor.apply();
    }
}
