/*
 * Wraps a drawable and holds only a weak reference to the BitmapWorkerTask tied to it, so the
 * drawable does not keep the task alive.
 */
package com.solrabex.iphotopro.drawable;

import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

class AsyncDrawable extends DrawableDelegate {

    private final WeakReference<BitmapWorkerTask> workerReference;

    public AsyncDrawable(Drawable baseDrawable, BitmapWorkerTask task) {
        super(baseDrawable);
        workerReference = new WeakReference<BitmapWorkerTask>(task);
    }

    /**
     * Returns null once the task has been garbage collected.
     */
    public BitmapWorkerTask getBitmapWorkerTask() {
        return workerReference.get();
    }
}
