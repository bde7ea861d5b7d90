/*
 * Final continuation of a full sync. Once the synced linkage keys arrive, it diffs them against
 * the remote and local items that earlier steps stored in the shared holders. It filters the
 * resulting tasks with the source's filter and hands them to the manager's queue to run. A stopped
 * or cancelled run does nothing here, and a failed key fetch aborts the sync.
 */
package com.solrabex.iphotopro.sync;

import android.util.Log;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class CompareCallback implements Continuation<List<SyncLinkageKey>, Void> {
    final SyncManager manager;
    final AtomicBoolean stopped;
    final Capture<List<SyncLinkageKey>> syncedItems;
    final Capture<Collection<RemoteEntry>> remoteItems;
    final Capture<Collection<LocalEntry>> localItems;

    CompareCallback(SyncManager manager,
                    AtomicBoolean stopped,
                    Capture<List<SyncLinkageKey>> syncedItems,
                    Capture<Collection<RemoteEntry>> remoteHolder,
                    Capture<Collection<LocalEntry>> localHolder) {
        this.manager = manager;
        this.stopped = stopped;
        this.syncedItems = syncedItems;
        this.remoteItems = remoteHolder;
        this.localItems = localHolder;
    }

    @Override
    public Void then(Task<List<SyncLinkageKey>> task) {
        // The shared stop flag lets abortSync or a newer startSync silence this chain. A cancelled
        // task means an earlier step saw the flag and gave up.
        if (!stopped.get() && !task.isCancelled()) {
            if (task.isFaulted()) {
                Exception error = task.getError();

                Log.e(SyncManager.TAG, "", error);
                manager.abortSync(error);
            } else {
                List<SyncLinkageKey> result = task.getResult();

                Log.i(SyncManager.TAG, "synced items=" + result);

                syncedItems.set(result);

                List<SyncTask> tasks = manager.computeTasks(syncedItems.get(),
                        remoteItems.get(), localItems.get());

                Log.i(SyncManager.TAG, "tasks=" + tasks);

                Iterable<SyncTask> filteredTasks = Iterables.filter(tasks, manager.source.getFilter());

                Log.i(SyncManager.TAG, "filtered=" + filteredTasks);

                // The queue must be enabled before setTasks, because setTasks may call runNext at
                // once and runNext returns without running anything while disabled.
                manager.queue.getEnabled().set(true);
                manager.queue.setTasks(Lists.newArrayList(filteredTasks));
            }
        }

        return null;
    }
}
