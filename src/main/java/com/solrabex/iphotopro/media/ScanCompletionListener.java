/*
 * Receives a callback for each file the media scanner finishes. It decrements a shared
 * remaining-count atomically and posts a ScanProgressUpdater to the activity's UI thread. That
 * updater carries the count as it stood right after this file's decrement.
 */
package com.solrabex.iphotopro.media;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

final class ScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {
	final AtomicInteger remaining;
	final Activity activity;
	final ProgressDialog progressDialog;
	final int total;

	ScanCompletionListener(AtomicInteger remaining, Activity activity,
			ProgressDialog progressDialog, int total) {
		this.remaining = remaining;
		this.activity = activity;
		this.progressDialog = progressDialog;
		this.total = total;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		// decrementAndGet gives each callback a distinct value, so only one callback sees zero
		// when the count starts at total.
		int remain = remaining.decrementAndGet();
		Log.i(MediaScanner.TAG, path + " => " + uri);
		activity.runOnUiThread(new ScanProgressUpdater(this, remain));
	}
}
