/*
 * Supplies the drawable shown in a view while its image loads.
 */
package com.solrabex.iphotopro.drawable;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface PlaceholderProvider {

    Drawable loadPlaceholder(Object key, ImageView imageView);
}
