package com.solrabex.iphotopro.host;

import android.content.Context;

import org.robolectric.Robolectric;

import java.io.File;

/** The host's part: registers the MediaStore stand-in and scans a folder's media into it. */
public final class HostMedia {

    private HostMedia() {
    }

    public static void register() {
        // Must run before load or any scan, so media store URIs resolve.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
    }

    /** Scans every photo and video of the folder (not its sub-folders); returns how many were added. */
    public static int load(Context context, File folder) {
        int count = 0;
        File[] files = folder.listFiles();
        // listFiles returns null when the folder is not a readable directory; the count is then 0.
        if (files != null) {
            for (File file : files) {
                // Files that scanFile returns null for are not counted.
                if (file.isFile() && MediaStoreProvider.scanFile(context, file.getAbsolutePath()) != null) {
                    count++;
                }
            }
        }
        return count;
    }
}
