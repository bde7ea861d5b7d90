package com.solrabex.iphotopro.moments;

import android.view.View;
import android.widget.AdapterView;

import com.solrabex.iphotopro.mediaview.ImageGridAdapter;

/**
 * Called when a grid item is long clicked
 */
class SelectingItemClickListener extends GridItemClickListener {
    final MomentsActivity activity2;

    public SelectingItemClickListener(MomentsActivity activity, ImageGridAdapter adapter) {
        super(activity, adapter);
        this.activity2 = activity;
    }

    @Override
    public boolean handleItem(AdapterView<?> parent, View view, int position, long id) {
        if (!activity2.selecting) {
            activity2.enterSelection(true);
        }
        return super.handleItem(parent, view, position, id);
    }
}
