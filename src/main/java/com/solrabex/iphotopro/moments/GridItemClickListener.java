/*
 * Handles taps on image grid cells for the activity. In multi-select mode a tap toggles the image
 * in the activity's shared selection, pushes that selection back to the adapter and locks tab
 * switching while anything is selected. Otherwise the tapped image alone is returned at once as
 * the activity's result.
 */
package com.solrabex.iphotopro.moments;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.solrabex.iphotopro.util.ItemClickHandler;
import com.solrabex.iphotopro.mediaview.GalleryImage;
import com.solrabex.iphotopro.mediaview.ImageGridAdapter;

import java.util.Arrays;

/**
 * Called when an image item is clicked
 */
class GridItemClickListener extends ItemClickHandler {
    final MomentsActivity activity;
    ImageGridAdapter adapter;

    public GridItemClickListener(MomentsActivity activity, ImageGridAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public boolean handleItem(AdapterView<?> parent, View view, int position, long id) {
        GalleryImage image;
        try {
            // If the lookup fails, the error is logged and false reports the click as unhandled,
            // so no selection or result changes.
            image = adapter.getItem(position);
        } catch (Exception e) {
            Log.e("Moments", "", e);
            return false;
        }
        if (activity.returnWithImages) {
            if (activity.selectedImages.contains(image)) {
                activity.selectedImages.remove(image);
            } else {
                activity.selectedImages.add(image);
            }
            adapter.setSelection(activity.selectedImages);
            boolean selection = activity.hasSelection();
            // Disabling the strip and locking the pager keep the user on the current tab while any
            // image is selected.
            activity.tabStrip.setEnabled(!selection);
            activity.tabPager.setLocked(selection);
            activity.refreshUi();
        } else {
            activity.returnResult(Arrays.asList(image));
        }
        return true;
    }
}
