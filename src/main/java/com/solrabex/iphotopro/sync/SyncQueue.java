/*
 * Runs sync tasks one at a time through the source, always taking the head of the list and
 * removing it only after it succeeds. Each runNext posts the queue itself on its event bus before
 * choosing a task. TaskCallback then either continues the loop or clears the list and posts the
 * error.
 */
package com.solrabex.iphotopro.sync;

import android.util.Log;
import android.util.Pair;

import com.google.common.eventbus.EventBus;

import bolts.Task;
import com.solrabex.iphotopro.util.TaskLogger;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SyncQueue {
    static final String TAG = SyncQueue.class.getSimpleName();

    final EventBus eventBus = new EventBus();
    private final AtomicBoolean enabled = new AtomicBoolean();

    /**
     * The task in flight paired with its result, or null when idle. setTasks starts a new loop
     * only while this is null, so two loops never run at once.
     */
    Pair<SyncTask, Task<SyncLinkageKey>> running;
    List<SyncTask> tasks;
    private SyncService source;

    public SyncQueue(SyncService source) {
        this.source = source;
    }

    final void runNext() {
        // When disabled, the loop stops here and the queue marks itself idle, so a later setTasks
        // can restart it.
        if (!enabled.get()) {
            Log.i(TAG, "duty free!!");

            running = null;
            return;
        }

        // Listeners see the count before the head task starts, so the count still includes that
        // task.
        eventBus.post(this);

        if (tasks.isEmpty()) {
            Log.i(TAG, "mission complete!!");

            running = null;
        } else {
            SyncTask task = tasks.get(0);

            Log.i(TAG, "running task: " + task);

            Task<SyncLinkageKey> result = source.execute(task);
            running = Pair.create(task, result);

            result.continueWith(new TaskLogger("sync_task"));
            // Only this continuation advances the queue; the logging continuation just observes
            // the same result.
            result.continueWith(new TaskCallback(this, task));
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

    public EventBus getEventBus() {
        return eventBus;
    }

    public AtomicBoolean getEnabled() {
        return enabled;
    }
}
