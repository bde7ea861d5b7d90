package com.solrabex.iphotopro.host;

import android.content.Context;
import android.media.MediaScannerConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host's media scanner: the app's MediaScannerConnection scans reach the MediaStore stand-in. */
@Implements(MediaScannerConnection.class)
public class ShadowMediaScanner {

    @Implementation
    public static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        // Paths, MIME types and callback are passed on unchanged, so MediaStoreProvider reports
        // scan completion.
        MediaStoreProvider.scanFile(context, paths, mimeTypes, callback);
    }
}
