package com.quadero.util;

/**
 * File name parts.
 */
public final class FileNameUtils {

    private FileNameUtils() {
    }

    private static int nameStart(String path) {
        return Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1;
    }

    private static int extensionDot(String path) {
        int dot = path.lastIndexOf('.');
        return dot >= nameStart(path) ? dot : -1;
    }

    /** The file name without its folder and without its extension. */
    public static String getBaseName(String path) {
        int dot = extensionDot(path);
        return path.substring(nameStart(path), dot == -1 ? path.length() : dot);
    }

    /** The extension after the last dot of the file name, or "" if it has none. */
    public static String getExtension(String path) {
        int dot = extensionDot(path);
        return dot == -1 ? "" : path.substring(dot + 1);
    }
}
