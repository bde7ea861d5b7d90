/*
 * Opens a URL from a Context by handing on to IntentUtils.viewUrl.
 */
package com.quadero.util;

import android.content.Context;

/**
 * URL helpers.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    public static void openUrl(Context context, String url) {
        IntentUtils.viewUrl(context, url);
    }
}
