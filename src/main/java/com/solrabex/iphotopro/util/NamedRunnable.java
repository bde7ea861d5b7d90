/*
 * Runnable carrying a name given at construction; subclasses supply run itself.
 */
package com.solrabex.iphotopro.util;

public abstract class NamedRunnable implements Runnable {

    private String name;

    public NamedRunnable(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
