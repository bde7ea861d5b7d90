package com.solrabex.iphotopro.sync;

import android.widget.Toast;

import com.b.a.a.o;
import com.e.a.a.d.b;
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
		if (!owner.m()) {
			final Exception err;
			if ((err = owner.linkageManager.getState(linkage).c()) == null)
				return;
			final String msg = err.getMessage();
			final String nmsg;
			if (o.a(msg == null ? null : com.e.a.a.d.a_2.a(msg), b.CANCEL_PERMISSIONS_PUBLISH))
				nmsg = owner.a(
						R.string.err_publish_required);
			else
				nmsg = owner.a(R.string.err_other);

			Toast.makeText(owner.h(), nmsg, Toast.LENGTH_LONG)
					.show();
		}
	}
}
