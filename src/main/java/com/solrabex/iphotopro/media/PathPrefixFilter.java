package com.solrabex.iphotopro.media;

import com.b.a.a.t;

import java.io.File;

class PathPrefixFilter implements t<File> {
	final MediaScanTask scanTask;
	final String forPath;

	PathPrefixFilter(MediaScanTask scanTask, String forPath) {
		this.scanTask = scanTask;
		this.forPath = forPath;
	}

	@Override
	public boolean a(File item) {
		String itemPath = item.getAbsolutePath();
		if (!itemPath.endsWith("/")) {
			itemPath = itemPath + '/';
		}
		return forPath.startsWith(itemPath);
	}
}
