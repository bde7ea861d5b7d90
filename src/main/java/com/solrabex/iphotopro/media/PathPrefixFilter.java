/*
 * Tests whether forPath is the given folder or inside it; both get a trailing slash first, so for
 * folder /s/DCIM, /s/DCIM/Camera matches but /s/DCIM2 does not.
 */
package com.solrabex.iphotopro.media;

import com.google.common.base.Predicate;

import java.io.File;

class PathPrefixFilter implements Predicate<File> {
	final MediaScanTask scanTask;
	final String forPath;

	PathPrefixFilter(MediaScanTask scanTask, String forPath) {
		this.scanTask = scanTask;
		this.forPath = forPath;
	}

	@Override
	public boolean apply(File item) {
		String itemPath = item.getAbsolutePath();
		if (!itemPath.endsWith("/")) {
			itemPath = itemPath + '/';
		}
		return (forPath.endsWith("/") ? forPath : forPath + '/').startsWith(itemPath);
	}
}
