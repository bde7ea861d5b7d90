package com.quadero.util;

import java.io.File;

/**
 * Storage folders.
 */
public final class StorageDirs {

    private StorageDirs() {
    }

    /** The folder whose sub-folders are the albums: the public pictures folder. */
    public static File getAlbumsRoot() {
        return IntentUtils.getPicturesDirectory();
    }
}
