package com.solrabex.iphotopro.util;

/**
 * A boolean that is unknown until it is first set.
 */
public class BooleanState {

    private Boolean value;

    public synchronized void set(boolean value) {
        this.value = value;
    }

    /** The value; false while it is unknown. */
    public synchronized boolean get() {
        return value != null && value;
    }

    public synchronized boolean isKnown() {
        return value != null;
    }

    /** True if the state is known and equals the given value. */
    public synchronized boolean matches(Boolean expected) {
        return value != null && value.equals(expected);
    }
}
