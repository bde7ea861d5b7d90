package com.quadero.util;

import android.content.Context;

import java.io.File;

/**
 * Common helpers; each hands on to the class that does the work.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /** The id of this user: the device id. */
    public static String getUserId() {
        return IntentUtils.getDeviceId();
    }

    public static String getMimeType(String path) {
        return IntentUtils.getMimeType(path);
    }

    /** A file name as shown to the user: without its extension. */
    public static String getDisplayName(String fileName) {
        return IntentUtils.removeExtension(fileName);
    }

    public static void openUrl(Context context, String url) {
        IntentUtils.viewUrl(context, url);
    }

    public static File getAlbumsDir() {
        return StorageDirs.getAlbumsRoot();
    }
}
