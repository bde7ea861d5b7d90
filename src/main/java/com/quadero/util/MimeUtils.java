/*
 * Guesses a path's MIME type through IntentUtils.getMimeType.
 */
package com.quadero.util;

/**
 * MIME type helpers.
 */
public final class MimeUtils {

    private MimeUtils() {
    }

    public static String guessMimeType(String path) {
        return IntentUtils.getMimeType(path);
    }
}
