/*
 * Long-click listener that switches the activity into selection mode if it is not already there.
 * It then handles the item exactly as the parent click listener does.
 */
package com.solrabex.iphotopro.moments;

import android.view.View;
import android.widget.AdapterView;

import com.solrabex.iphotopro.mediaview.ImageGridAdapter;

/**
 * Called when a grid item is long clicked
 */
class SelectingItemClickListener extends GridItemClickListener {
    public SelectingItemClickListener(MomentsActivity activity, ImageGridAdapter adapter) {
        super(activity, adapter);
    }

    @Override
    public boolean handleItem(AdapterView<?> parent, View view, int position, long id) {
        // Enters selection only once, so repeated long clicks just toggle items through the parent
        // handler.
        if (!activity.selecting) {
            activity.enterSelection(true);
        }
        return super.handleItem(parent, view, position, id);
    }
}
