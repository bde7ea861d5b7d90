/*
 * Continuation for one queue task. On success it removes that task and starts the next one. On
 * failure or cancellation it empties the queue, marks it idle and posts the error, or a new
 * CancellationException, on the queue's bus.
 */
package com.solrabex.iphotopro.sync;

import android.util.Log;

import java.util.concurrent.CancellationException;

import bolts.Continuation;
import bolts.Task;

class TaskCallback implements Continuation<SyncLinkageKey, Void> {
    final SyncQueue queue;
    final SyncTask task;

    TaskCallback(SyncQueue queue, SyncTask task) {
        this.queue = queue;
        this.task = task;
    }

    @Override
    public Void then(Task<SyncLinkageKey> t) {
        if (t.isCancelled() || t.isFaulted()) {
            queue.tasks.clear();
            queue.running = null;

            queue.eventBus.post(t.isCancelled() ? new CancellationException() : t.getError());
        } else {
            Log.i(SyncQueue.TAG, "finish running task: " + task);

            queue.tasks.remove(task);
            queue.runNext();
        }

        return null;
    }
}
