/*
 * Long-click handler for the fragment's link list that opens the fragment's item dialog for the
 * pressed row.
 */
package com.solrabex.iphotopro.sync;

import android.view.View;
import android.widget.AdapterView;

import com.solrabex.iphotopro.util.ItemClickHandler;

class LinkageLongClickListener extends ItemClickHandler {
    final SyncManagerFragment owner;

	LinkageLongClickListener(final SyncManagerFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleItem(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// The view and row id are ignored, so the adapter position alone identifies the item.
		owner.createItemDialog(position);
		return true;
	}
}
