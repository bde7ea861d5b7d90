/*
 * Holds two lists of strings, file paths and MIME types, both created empty so callers can append
 * to them at once.
 */
package com.solrabex.iphotopro.media;

import java.util.ArrayList;
import java.util.List;

class ScanResult {
	List<String> paths;
	List<String> mimeTypes;

	ScanResult() {
		this.paths = new ArrayList<String>();
		this.mimeTypes = new ArrayList<String>();
	}
}
