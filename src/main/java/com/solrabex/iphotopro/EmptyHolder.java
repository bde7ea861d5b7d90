/*
 * Final class with no fields or methods beyond a no-argument constructor.
 */
package com.solrabex.iphotopro;

public final class EmptyHolder {
    public EmptyHolder() {
        super();
    }
}
