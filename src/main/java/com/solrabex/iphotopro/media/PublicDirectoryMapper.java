package com.solrabex.iphotopro.media;

import android.os.Environment;

import com.b.a.a.e;

import java.io.File;

class PublicDirectoryMapper implements e<String, File> {
	final MediaScanTask scanTask;

	PublicDirectoryMapper(MediaScanTask scanTask) {
		this.scanTask = scanTask;
	}

	@Override
	public File a(String dirName) {
		return Environment.getExternalStoragePublicDirectory(dirName);
	}
}
