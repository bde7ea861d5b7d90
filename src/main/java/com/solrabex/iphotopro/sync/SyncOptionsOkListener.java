/*
 * Confirm handler for a link's options dialog that copies the selected options into the link and
 * reports the link as changed.
 */
package com.solrabex.iphotopro.sync;

import android.content.DialogInterface;

import com.solrabex.iphotopro.listeners.TrackedDialogClickListener;
import com.solrabex.iphotopro.linkage.Link;
import com.solrabex.iphotopro.linkage.LinkOptionsView;

class SyncOptionsOkListener extends TrackedDialogClickListener {
	final SyncManagerFragment owner;
	final Link linkage;
	final LinkOptionsView optionsView;

	SyncOptionsOkListener(SyncManagerFragment owner, String trackingLabel, Link linkage,
			LinkOptionsView optionsView) {
		super(trackingLabel);
		this.owner = owner;
		this.linkage = linkage;
		this.optionsView = optionsView;
	}

	@Override
	public void onTrackedClick(final DialogInterface dialog,
			final int which) {
		// The actions are set first, so the manager is only notified once the link already holds
		// the new selection.
		linkage.setActions(optionsView.getSelected());
		owner.linkageManager
				.notifyChanged(linkage);
	}
}
