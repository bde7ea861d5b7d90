package com.solrabex.iphotopro.util;

/**
 * Receives one value.
 */
public interface Callback<T> {
    /**
     * Each use defines what the value carries and how often it arrives.
     */
    void call(T value);
}
