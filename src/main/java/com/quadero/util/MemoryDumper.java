/*
 * Logs out-of-memory events and, on the first one in the process, writes a heap dump named with
 * the current timestamp; a static flag shared by all calls keeps later errors from dumping again.
 */
package com.quadero.util;

import android.annotation.SuppressLint;
import android.os.Debug;
import android.util.Log;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

public class MemoryDumper {

    public static final MemoryDumper INSTANCE = new MemoryDumper();

    private static final String TAG = MemoryDumper.class.getSimpleName();
    private static AtomicBoolean dumped = new AtomicBoolean(false);

    private MemoryDumper() {
    }

    @SuppressLint("SimpleDateFormat")
    public static void logOutOfMemory(OutOfMemoryError error, String message) {
        Log.i(TAG, "OutOfMemoryError@" + message);

        // dump the heap only once
        if (dumped.compareAndSet(false, true)) {
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
            String path = "sdcard/OOME-" + dateFormat.format(new Date()) + ".hprof";
            Log.e(TAG, "hprof written to " + path, error);
            try {
                // A failed dump is logged but leaves the flag set, so no later call retries it.
                Debug.dumpHprofData(path);
            } catch (IOException e) {
                Log.e(TAG, "Cannot dump hprof", e);
            }
        }
    }

    public static void logStackTrace(StackTraceElement[] traces) {
        // Starting at index 2 omits the first two frames; an array of two or fewer entries logs
        // nothing.
        for (int i = 2; i < traces.length; i++) {
            StackTraceElement trace = traces[i];
            Log.i(TAG, "\t" + trace);
        }
    }
}
