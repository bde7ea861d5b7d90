/*
 * Routes both plain and long item clicks of an AdapterView to one abstract handleItem method.
 */
package com.solrabex.iphotopro.util;

import android.view.View;
import android.widget.AdapterView;

/**
 * Helper class, to ease the processing of {@link android.widget.ListView} item clicks.
 */
public abstract class ItemClickHandler implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    public abstract boolean handleItem(AdapterView<?> adapterView, View view, int position, long id);

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
       handleItem(adapterView, view, position, id);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only the long-click path uses handleItem's result. Returning true marks the long press
        // consumed, so no plain click follows it.
        return handleItem(adapterView, view, position, id);
    }
}
