/*
 * Collects storage root paths from the EXTERNAL_STORAGE, SECONDARY_STORAGE and
 * EMULATED_STORAGE_TARGET environment variables into a set, which drops duplicates and gives no
 * fixed order.
 */
package com.solrabex.iphotopro.media;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class StoragePaths {
	private static final Pattern slashPattern = Pattern.compile("/");

	public static String[] getStoragePaths() {
		Set<String> paths = new HashSet<String>();
		String rawExternalStorage = System.getenv("EXTERNAL_STORAGE");
		String rawSecondaryStorages = System.getenv("SECONDARY_STORAGE");
		String rawEmulatedStorageTarget = System
				.getenv("EMULATED_STORAGE_TARGET");
		if (TextUtils.isEmpty(rawEmulatedStorageTarget)) {
			// can access physical external storage
			if (TextUtils.isEmpty(rawExternalStorage)) {
				// no EXTERNAL_STORAGE? Use known default as a fallback 
				paths.add("/storage/sdcard0");
			} else {
				paths.add(rawExternalStorage);
			}
		} else {
			String path;
			// Below API 17 no user segment is added, so the emulated target is used alone.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				path = "";
			} else {
				String legacyPath = Environment.getExternalStorageDirectory()
						.getAbsolutePath();
				// For example "/storage/emulated/0" ends in "0", so the emulated target gets "/0"
				// appended; a non-numeric last segment leaves the target alone.
				String[] folders = slashPattern.split(legacyPath);
				// the last folder of the legacy path is the user id if it is numeric
				String rawUserId = folders[folders.length - 1];
				boolean isDigit = false;
				try {
					Integer.valueOf(rawUserId);
					isDigit = true;
				} catch (NumberFormatException ignored) {
				}
				if (!isDigit) {
					rawUserId = "";
				}
				path = rawUserId;			}
			if (TextUtils.isEmpty(path)) {
				paths.add(rawEmulatedStorageTarget);
			} else {
				paths.add(rawEmulatedStorageTarget + File.separator + path);
			}
		}
		if (!TextUtils.isEmpty(rawSecondaryStorages)) {
			// Secondary roots come as one string joined by the path separator, ':' on Android, and
			// each part is added.
			Collections.addAll(paths, rawSecondaryStorages
					.split(File.pathSeparator));
		}
		return paths.toArray(new String[paths.size()]);
	}
}
