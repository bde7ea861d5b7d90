/*
 * Scans the standard picture, camera, download and movie folders on each storage root, plus extra
 * folders, on a background thread, collecting image and video files whose paths are not already
 * known. Folder paths are published as progress to update the dialog. On the UI thread the dialog
 * is dismissed and any results go to the media store; otherwise a toast says nothing new was
 * found.
 */
package com.solrabex.iphotopro.media;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.solrabex.iphotopro.R;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

final class MediaScanTask extends AsyncTask<Void, String, ScanResult> {

	/**
	 * Absolute paths already known; files with these paths are left out of the result.
	 */
	final Set<String> knownPaths;
	final Iterable<String> extraFolders;
	final Activity activity;
	final ProgressDialog progressDialog;

	MediaScanTask(Set<String> knownPaths, Iterable<String> extraFolders,
			Activity activity, ProgressDialog progressDialog) {
		this.knownPaths = knownPaths;
		this.extraFolders = extraFolders;
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	public ScanResult scanDirectory(Set<String> knownPaths, File file,
			ScanResult result) {

		// Breadth-first walk using a queue of directories instead of recursion; the starting File
		// passes the same name check, so a hidden or "data" root yields nothing.
		LinkedList<File> pending = new LinkedList<File>();
		pending.add(file);
		while (!pending.isEmpty()) {
			File current = pending.removeFirst();
			if (MediaScanner.isVisibleName(current.getName())) {
				File noScan = new File(current, ".nomedia");
				if (noScan.exists()) {
					Log.i(MediaScanner.TAG,
							"Ignored " + current
									+ " because .nomedia file exists");
				} else {
					// listFiles gives null when current is not a directory or cannot be read; such
					// entries are skipped.
					File[] children = current.listFiles();
					if (children != null) {
						for (File child : children) {
							if (child.isDirectory()) {
								pending.add(child);
							} else {
								MediaScanner.collectMediaFile(knownPaths, result,
										child);
							}
						}
					}
				}
			}
		}
		return result;
	}

	@Override
	protected ScanResult doInBackground(Void... params) {
		ScanResult result = new ScanResult();
		List<String> standardDirs = Arrays.asList(
				Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM,
				Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_MOVIES);
		// Copied into an ArrayList because the transform is a view, and topFolders must accept the
		// addAll below.
		List<File> topFolders = Lists.newArrayList(Iterables.transform(standardDirs,
				new PublicDirectoryMapper(this)));

		String[] storagePaths = StoragePaths.getStoragePaths();
		if (storagePaths != null) {
			Log.i(MediaScanner.TAG, Arrays.toString(storagePaths));
			File primaryStorage = Environment.getExternalStorageDirectory();
			String externalRoot = primaryStorage == null ? null : primaryStorage
					.getAbsolutePath();
			for (String storagePath : storagePaths) {
				File storageRoot = new File(storagePath);
				// With no primary storage directory, externalRoot is null and no root matches, so
				// every storage path gets the standard names.
				if (!TextUtils.equals(storageRoot.getAbsolutePath(),
						externalRoot)) {
					topFolders.addAll(Lists.transform(standardDirs,
							new ChildFileMapper(this, storageRoot)));
				}
			}
		}

		for (File dir : topFolders) {
			if (dir.isDirectory()) {
				publishProgress(dir.getAbsolutePath());
				scanDirectory(knownPaths, dir, result);
			}
		}
		for (final String extraDir : extraFolders) {
			// Skips an extra folder that equals or lies under any top folder; others are read one
			// level deep, files only.
			if (!Iterables.any(topFolders, new PathPrefixFilter(this, extraDir))) {
				File[] files = new File(extraDir).listFiles();
				if (files != null) {
					for (File file : files) {
						if (file.isFile()) {
							MediaScanner.collectMediaFile(knownPaths, result, file);
						}
					}
				}
			}
		}
		return result;

	}

	@Override
	protected void onPostExecute(ScanResult scanResult) {
		progressDialog.dismiss();
		if (!scanResult.paths.isEmpty()) {
			MediaScanner.addToMediaStore(activity, scanResult);
		} else {
			Toast.makeText(activity, R.string.no_new_found, Toast.LENGTH_SHORT)
					.show();
		}

	}

	@Override
	protected void onProgressUpdate(String... values) {
		String message = activity.getString(R.string.scanning_dir, values[0]);
		progressDialog.setMessage(message);
	}

}
