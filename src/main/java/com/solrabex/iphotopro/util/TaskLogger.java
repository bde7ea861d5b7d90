/*
 * Continuation that logs how a bolts task finished, under the given name.
 */
package com.solrabex.iphotopro.util;

import android.util.Log;

/**
 * Convenience class for logging Task results.
 */
public class TaskLogger<TR> implements bolts.Continuation<TR, Void> {

    public static final String TAG = TaskLogger.class.getSimpleName();

    private final String name;

    public TaskLogger(String name) {
        this.name = name;
    }

    @Override
    public Void then(bolts.Task<TR> task) {
        // Cancellation is checked before fault. Only faults log at error level with the exception;
        // success logs the result through string concatenation.
        if (task.isCancelled()) {
            Log.i(TAG, name + " => canceled");
        } else if (task.isFaulted()) {
            Log.e(TAG, name + " => fault", task.getError());
        } else {
            Log.i(TAG, name + " => " + task.getResult());
        }
        return null;
    }
}
