/*
 * Serializable parallel arrays of image ids and their colours, as stored in the colour file.
 */
package com.solrabex.iphotopro.drawable;

import java.io.Serializable;

class ColorData implements Serializable {
    long[] keys;
    int[] values = null;

    ColorData(long[] keys, int[] values) {
        this.keys = keys;
        this.values = values;
    }
}
