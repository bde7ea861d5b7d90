/*
 * Turns a relative path into a File under a fixed root directory, as a Guava Function for use in
 * collection transforms.
 */
package com.solrabex.iphotopro.media;

import com.google.common.base.Function;

import java.io.File;

class ChildFileMapper implements Function<String, File> {
	final MediaScanTask scanTask;
	final File root;

	ChildFileMapper(MediaScanTask scanTask, File root) {
		this.scanTask = scanTask;
		this.root = root;
	}

	@Override
	public File apply(String path) {
		return new File(root, path);
	}
}
