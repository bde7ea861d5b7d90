package com.solrabex.iphotopro.media;

import com.b.a.a.e;

import java.io.File;

class ChildFileMapper implements e<String, File> {
	final MediaScanTask scanTask;
	final File root;

	ChildFileMapper(MediaScanTask scanTask, File root) {
		this.scanTask = scanTask;
		this.root = root;
	}

	@Override
	public File a(String path) {
		return new File(root, path);
	}
}
