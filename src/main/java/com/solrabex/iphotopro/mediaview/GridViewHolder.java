/*
 * Caches the thumbnail view of a grid cell, kept in its tag.
 */
package com.solrabex.iphotopro.mediaview;

import android.widget.ImageView;

class GridViewHolder {
    ImageView thumbnail;
}
