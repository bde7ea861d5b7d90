/*
 * Routes taps in the three moment grids: on the last flipper page a tap opens the image, and on
 * earlier pages it zooms one level deeper, centred on the tapped cell.
 */
package com.solrabex.iphotopro.moments;

import android.graphics.Point;
import android.view.View;
import android.widget.AdapterView;

import com.quadero.util.ViewUtils;
import com.solrabex.iphotopro.util.ItemClickHandler;

/**
 * Called when a grid item is clicked
 */
class GridItemSelectListener extends ItemClickHandler {
    final MomentsFragment fragment;

    GridItemSelectListener(MomentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleItem(AdapterView<?> parent, View view, int position, long id) {
        // True only when the displayed child has the highest index. With three grids, that is
        // index 2, the moment grid.
        boolean lastPage = fragment.flipper.getDisplayedChild() + 1 == fragment.flipper.getChildCount();
        if (lastPage) {
            fragment.getMomentsActivity().openImage(fragment.imageSource, position, view);
        } else {
            Point pt = ViewUtils.getCenter(view);
            fragment.animateSwitchTo(true, id, pt.x, pt.y);
        }
        // Runs after both branches, so the activity hears about the new page or the opened image.
        fragment.notifyActivityChanged();
        return true;
    }
}
