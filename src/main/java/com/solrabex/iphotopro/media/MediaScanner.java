/*
 * Starts a scan with a progress dialog on AsyncUtil's executor, filters single files into a
 * ScanResult, and submits results to the system media scanner. ScanResult holds parallel lists of
 * paths and MIME types.
 */
package com.solrabex.iphotopro.media;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaScannerConnection;
import android.webkit.MimeTypeMap;

import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.util.AsyncUtil;

import java.io.File;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * These functions search the file system for photos, create scan result model,
 * display scan progress and sync to the Media Store.
 */

public class MediaScanner {
	public static final String TAG = MediaScanner.class.getSimpleName();

	public static void scanFolders(Activity activity,
			Set<String> knownPaths, Iterable<String> extraFolders) {
		ProgressDialog loading = ProgressDialog.show(activity, null,
				activity.getString(R.string.scanning));

		MediaScanTask task = new MediaScanTask(knownPaths, extraFolders,
				activity, loading);
		task.executeOnExecutor(AsyncUtil.executor);
	}

	static void addToMediaStore(final Activity activity,
			ScanResult scanResult) {
		ProgressDialog progressDialog = ProgressDialog.show(activity, "",
				activity.getString(R.string.adding_to_media_gallery));
		int total = scanResult.paths.size();
		// Countdown starting at the number of files, handed with the dialog and total to the
		// listener that MediaScannerConnection calls once per scanned file.
		AtomicInteger remaining = new AtomicInteger(total);
		MediaScannerConnection.scanFile(
				activity,
				scanResult.paths.toArray(new String[total]),
				scanResult.mimeTypes.toArray(new String[scanResult.mimeTypes
						.size()]), new ScanCompletionListener(remaining, activity,
						progressDialog, total));

	}

	static void collectMediaFile(Set<String> knownPaths, ScanResult result,
			File file) {
		String fileName = file.getName();
		if (isVisibleName(fileName)) {
			// Uses the text after the last dot, so "IMG_1.jpg" gives "jpg"; a name with no dot is
			// dropped.
			int lastDot = fileName.lastIndexOf('.');
			if (lastDot != -1) {
				String extension = fileName.substring(lastDot + 1);
				MimeTypeMap mimeMap = MimeTypeMap.getSingleton();
				String mimeType = mimeMap.getMimeTypeFromExtension(extension);
				if (mimeType != null
						&& (mimeType.startsWith("image/") || mimeType
								.startsWith("video/"))) {
					// Path and MIME type are added together so both lists stay aligned by index,
					// as scanFile expects.
					if (!knownPaths.contains(file.getAbsolutePath())) {
						result.paths.add(file.getAbsolutePath());
						result.mimeTypes.add(mimeType);
					}
				}
			}
		}
	}

	static boolean isVisibleName(String fileName) {
		return !fileName.startsWith(".") && !fileName.equals("data");
	}

}
