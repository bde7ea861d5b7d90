/*
 * Defines two processing modes, each holding a fixed lowercase string value.
 */
package com.amazon.catalog;

public enum ProcessMode {
    Deduplication("deduplication"),Process("process");
    public final String value;
    private ProcessMode(String value) {
        this.value = value;
    }

}
