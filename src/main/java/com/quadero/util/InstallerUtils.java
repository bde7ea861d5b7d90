package com.quadero.util;

import android.app.Activity;

/**
 * Installer helpers.
 */
public final class InstallerUtils {

    private InstallerUtils() {
    }

    /** The package name of the app that installed this app, or null. */
    public static String getInstaller(Activity activity) {
        return activity.getPackageManager().getInstallerPackageName(activity.getPackageName());
    }
}
