/*
 * Callback that hands each Link it receives to the owning fragment's linkage manager to toggle.
 */
package com.solrabex.iphotopro.sync;

import com.solrabex.iphotopro.linkage.Link;
import com.solrabex.iphotopro.util.Callback;

class LinkageChangeListener implements Callback<Link> {
	final SyncManagerFragment owner;

	LinkageChangeListener(SyncManagerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void call(final Link data) {
		owner.linkageManager.toggle(data);
	}
}
