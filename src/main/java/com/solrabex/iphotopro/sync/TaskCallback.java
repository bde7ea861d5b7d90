package com.solrabex.iphotopro.sync;

import android.util.Log;

import a.h;
import a.i;

class TaskCallback implements h<SyncLinkageKey, Void> {
    final SyncQueue queue;
    final SyncTask task;

    TaskCallback(SyncQueue queue, SyncTask task) {
        this.queue = queue;
        this.task = task;
    }

    @Override
    public Void a(i<SyncLinkageKey> t) {
        if (t.c() || t.d()) {
            queue.tasks.clear();
            queue.running = null;

            queue.eventBus.c(t.f());
        } else {
            Log.i(SyncQueue.TAG, "finish running task: " + task);

            queue.tasks.remove(task);
            queue.runNext();
        }

        return null;
    }
}
