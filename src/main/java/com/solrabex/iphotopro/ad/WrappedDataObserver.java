/*
 * Observer that, on change or invalidation, rebuilds AdWrapperAdapter's position mapping and then
 * forwards the same notification to the wrapper's own observers.
 */
package com.solrabex.iphotopro.ad;

import android.database.DataSetObserver;

class WrappedDataObserver extends DataSetObserver {
    final AdWrapperAdapter wrapper;

    WrappedDataObserver(AdWrapperAdapter wrapper) {
        super();
        this.wrapper = wrapper;
    }

    @Override
    public void onChanged() {
        // Rebuilt first so observers notified next see current positions.
        this.wrapper.rebuildPositions();
        this.wrapper.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        this.wrapper.rebuildPositions();
        this.wrapper.notifyDataSetInvalidated();
    }
}
