/*
 * Runs on the UI thread to show how many files are still waiting. When the count reaches zero it
 * closes the dialog, reloads the gallery and shows a toast with the total number of photos found.
 */
package com.solrabex.iphotopro.media;

import android.widget.Toast;

import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.mediaview.GalleryManager;

class ScanProgressUpdater implements Runnable {
	final ScanCompletionListener listener;
	final int remaining;

	ScanProgressUpdater(ScanCompletionListener listener, int remaining) {
		this.listener = listener;
		this.remaining = remaining;
	}

	@Override
	public void run() {
		String message = listener.activity.getString(
				R.string.adding_to_media_gallery_n_remaining, remaining);
		listener.progressDialog.setMessage(message);
		// Nonzero counts only refresh the message; the finishing steps run once, for the callback
		// whose decrement reached zero.
		if (remaining != 0) {
			return;
		}
		listener.progressDialog.dismiss();
		GalleryManager.getInstance(listener.activity).reload();
		String text = listener.activity.getResources().getQuantityString(
				R.plurals.found_n_photos, listener.total, listener.total);
		Toast.makeText(listener.activity, text, Toast.LENGTH_SHORT).show();
	}
}
