/*
 * Wraps a Bundle so puts can be chained; each put writes straight into the wrapped bundle and
 * returns this builder.
 */
package com.solrabex.iphotopro.util;

import android.os.Bundle;

/**
 * Chainable wrapper around a {@link Bundle}.
 */
public class BundleBuilder {
    private final Bundle bundle;

    public BundleBuilder(Bundle bundle) {
        this.bundle = bundle;
    }

    public static BundleBuilder create() {
        return wrap(new Bundle());
    }

    public static BundleBuilder wrap(Bundle bundle) {
        return new BundleBuilder(bundle);
    }

    public BundleBuilder putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public BundleBuilder putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    /**
     * Returns the same bundle instance, not a copy, so later puts through this builder still
     * change it.
     */
    public Bundle build() {
        return bundle;
    }
}
