package com.solrabex.iphotopro.util;

/**
 * Receives one boolean.
 */
public interface BooleanCallback {
    /**
     * For FullscreenHelper, true means the bars became visible, false that they were hidden.
     */
    void onResult(boolean value);
}
