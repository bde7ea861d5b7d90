/*
 * Wraps a drawable with the key it shows, letting the loader detect a view already displaying that
 * key.
 */
package com.solrabex.iphotopro.drawable;

import android.graphics.drawable.Drawable;

public class DataDrawable extends DrawableDelegate {

    public Object data;

    public DataDrawable(Drawable baseDrawable, Object data) {
        super(baseDrawable);
        this.data = data;
        setFilterBitmap(false);
        setDither(false);
    }
}
