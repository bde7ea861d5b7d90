/*
 * Reads the three thumbnail edge lengths from dimension resources, one getter per ThumbnailSize
 * constant, converted to whole pixels for the current display.
 */
package com.solrabex.iphotopro.thumbnail;

import android.content.Context;

import com.solrabex.iphotopro.R;

public class ThumbnailSizes {

    public static int getMiniSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.mini_thumbnail_size);
    }

    public static int getMicroSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.micro_thumbnail_size);

    }

    public static int getTinySize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.tiny_thumbnail_size);
    }
}
