/*
 * Copies and moves files, logging IO failures instead of throwing them and reporting success as a
 * boolean; a move tries a rename first and falls back to copying and then deleting the source.
 */
package com.quadero.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Utils for file IO.
 */
public class FileUtils {

    private static final String TAG = FileUtils.class.getSimpleName();

    /**
     * Null is accepted and ignored; a failing close is logged, never rethrown.
     */
    public static void closeQuietly(Closeable s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException ioe) {
                Log.e(TAG, "", ioe);
            }
        }
    }

    public static boolean copyFile(File src, File dst) {
        boolean result = false;
        FileInputStream in = null;
        FileOutputStream out = null;
        BufferedInputStream reader = null;
        BufferedOutputStream writer = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            reader = new BufferedInputStream(in);
            writer = new BufferedOutputStream(out);

            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            byte[] buff = new byte[1 << 10];
            int ch;
            while ((ch = reader.read(buff)) >= 0) {
                writer.write(buff, 0, ch);
            }

            // Closing the buffered writer flushes it, so true is reported only after all bytes
            // reach the output stream.
            reader.close();
            writer.close();

            result = true;
        } catch (IOException e) {
            Log.e(TAG, "", e);
        } finally {
            // These closes also cover streams left open when an exception skipped the closes
            // above.
            closeQuietly(in);
            closeQuietly(out);
        }
        return result;
    }

    public static boolean moveFile(File src, File dst) {
        boolean result = true;
        if (!src.renameTo(dst)) {
            if (copyFile(src, dst)) {
                src.delete();
            } else {
                result = false;
            }
        }
        return result;
    }

}
