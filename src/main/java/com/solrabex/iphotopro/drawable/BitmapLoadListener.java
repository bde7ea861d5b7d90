/*
 * Callback told of each successfully loaded bitmap together with its key.
 */
package com.solrabex.iphotopro.drawable;

import android.graphics.Bitmap;

public interface BitmapLoadListener {
    void onBitmapLoaded(Object key, Bitmap bitmap);
}
