package com.solrabex.iphotopro.sync;

import android.util.Log;
import android.util.Pair;

import com.b.a.d.e;

import a.i;
import com.solrabex.iphotopro.util.TaskLogger;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SyncQueue {
    static final String TAG = SyncQueue.class.getSimpleName();

    final e eventBus = new e();
    private final AtomicBoolean enabled = new AtomicBoolean();

    Pair<SyncTask, i<SyncLinkageKey>> running;
    List<SyncTask> tasks;
    private SyncSource source;

    public SyncQueue(SyncSource source) {
        this.source = source;
    }

    final void runNext() {
        if (!enabled.get()) {
            Log.i(TAG, "duty free!!");

            running = null;
            return;
        }

        eventBus.c(this);

        if (tasks.isEmpty()) {
            Log.i(TAG, "mission complete!!");

            running = null;
        } else {
            SyncTask task = tasks.get(0);

            Log.i(TAG, "running task: " + task);

            i<SyncLinkageKey> result = source.execute(task);
            running = Pair.create(task, result);

            result.a(new TaskLogger("sync_task"));
            result.a(new TaskCallback(this, task));
        }
    }

    public int getTaskCount() {
        return tasks == null ? 0 : tasks.size();
    }

    public void setTasks(List<SyncTask> tasks) {
        this.tasks = tasks;

        if (running == null) {
            runNext();
        }
    }

    public e getEventBus() {
        return eventBus;
    }

    public AtomicBoolean getEnabled() {
        return enabled;
    }
}
