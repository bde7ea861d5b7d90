/*
 * Hands a Closeable on to FileUtils.closeQuietly and adds nothing.
 */
package com.quadero.util;

import java.io.Closeable;

/**
 * IO helpers.
 */
public final class IoUtils {

    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        FileUtils.closeQuietly(closeable);
    }
}
