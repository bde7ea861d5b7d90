package com.solrabex.iphotopro.util;

import android.util.Log;

/**
 * Convenience class for logging Task results.
 */
public class TaskLogger<TR> implements a.h<TR, Void> {

    public static final String TAG = TaskLogger.class.getSimpleName();

    private final String name;

    public TaskLogger(String name) {
        this.name = name;
    }

    @Override
    public Void a(a.i<TR> task) {
        if (task.c()) {
            Log.i(TAG, name + " => canceled");
        } else if (task.d()) {
            Log.e(TAG, name + " => fault", task.f());
        } else {
            Log.i(TAG, name + " => " + task.e());
        }
        return null;
    }
}
