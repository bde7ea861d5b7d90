package com.solrabex.iphotopro.sync;

import android.util.Log;

import com.b.a.c.by;
import com.b.a.c.ca;

import a.g;
import a.h;
import a.i;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class CompareCallback implements h<List<SyncLinkageKey>, Void> {
    final SyncManager manager;
    final AtomicBoolean stopped;
    final g<List<SyncLinkageKey>> syncedItems;
    final g<Collection<RemoteEntry>> remoteItems;
    final g<Collection<LocalEntry>> localItems;

    CompareCallback(SyncManager manager,
                    AtomicBoolean stopped,
                    g<List<SyncLinkageKey>> syncedItems,
                    g<Collection<RemoteEntry>> remoteHolder,
                    g<Collection<LocalEntry>> localHolder) {
        this.manager = manager;
        this.stopped = stopped;
        this.syncedItems = syncedItems;
        this.remoteItems = remoteHolder;
        this.localItems = localHolder;
    }

    @Override
    public Void a(i<List<SyncLinkageKey>> task) {
        if (!stopped.get() && !task.c()) {
            if (task.d()) {
                Exception error = task.f();

                Log.e(SyncManager.TAG, "", error);
                manager.abortSync(error);
            } else {
                List<SyncLinkageKey> result = task.e();

                Log.i(SyncManager.TAG, "synced items=" + result);

                syncedItems.a(result);

                List<SyncTask> tasks = manager.computeTasks(syncedItems.a(),
                        remoteItems.a(), localItems.a());

                Log.i(SyncManager.TAG, "tasks=" + tasks);

                Iterable<SyncTask> filteredTasks = by.c(tasks, manager.source.getFilter());

                Log.i(SyncManager.TAG, "filtered=" + filteredTasks);

                manager.queue.getEnabled().set(true);
                manager.queue.setTasks(ca.a(filteredTasks));
            }
        }

        return null;
    }
}
