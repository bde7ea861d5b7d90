/*
 * Turns a directory name into the matching shared public directory on external storage, as a Guava
 * Function for use in collection transforms.
 */
package com.solrabex.iphotopro.media;

import android.os.Environment;

import com.google.common.base.Function;

import java.io.File;

class PublicDirectoryMapper implements Function<String, File> {
	final MediaScanTask scanTask;

	PublicDirectoryMapper(MediaScanTask scanTask) {
		this.scanTask = scanTask;
	}

	@Override
	public File apply(String dirName) {
		return Environment.getExternalStoragePublicDirectory(dirName);
	}
}
