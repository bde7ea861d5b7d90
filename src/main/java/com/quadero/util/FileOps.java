/*
 * Copies or moves a file by handing on to FileUtils and returns its boolean unchanged.
 */
package com.quadero.util;

import java.io.File;

/**
 * File copy and move.
 */
public final class FileOps {

    private FileOps() {
    }

    public static boolean copy(File src, File dst) {
        return FileUtils.copyFile(src, dst);
    }

    public static boolean move(File src, File dst) {
        return FileUtils.moveFile(src, dst);
    }
}
