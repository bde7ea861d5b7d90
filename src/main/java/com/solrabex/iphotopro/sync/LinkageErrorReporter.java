/*
 * Runs on the UI thread after a linkage's sync state changes, and shows a long toast when that
 * linkage's state holds a last error. The toast uses a publish-permission message when the error
 * text maps to the cancelled-publish-permission code, and a generic message otherwise.
 */
package com.solrabex.iphotopro.sync;

import android.widget.Toast;

import com.google.common.base.Objects;
import com.sromku.simple.fb.utils.Errors;
import com.sromku.simple.fb.utils.Errors.ErrorMsg;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.linkage.Link;

class LinkageErrorReporter implements Runnable {

	final SyncManagerFragment owner;
	final Link linkage;

	LinkageErrorReporter(SyncManagerFragment owner,
			Link linkage) {
		this.owner = owner;
		this.linkage = linkage;
	}

	@Override
	public void run() {
		// Does nothing once the fragment is being removed, because getString and getActivity need
		// an attached fragment.
		if (!owner.isRemoving()) {
			final Exception err;
			if ((err = owner.linkageManager.getState(linkage).getLastError()) == null)
				return;
			final String msg = err.getMessage();
			final String nmsg;
			// A null message is compared as null, so it gets the generic text.
			if (Objects.equal(msg == null ? null : Errors.getErrorMsg(msg), ErrorMsg.CANCEL_PERMISSIONS_PUBLISH))
				nmsg = owner.getString(
						R.string.err_publish_required);
			else
				nmsg = owner.getString(R.string.err_other);

			Toast.makeText(owner.getActivity(), nmsg, Toast.LENGTH_LONG)
					.show();
		}
	}
}
