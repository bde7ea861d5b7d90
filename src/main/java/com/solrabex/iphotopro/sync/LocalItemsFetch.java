package com.solrabex.iphotopro.sync;

import android.util.Log;

import com.b.a.c.by;

import a.g;
import a.h;
import a.i;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class LocalItemsFetch implements h<Collection<LocalEntry>, i<List<SyncLinkageKey>>> {
    final SyncManager manager;
    final AtomicBoolean stopped;
    final g<Collection<LocalEntry>> localHolder;

    LocalItemsFetch(SyncManager manager,
                    AtomicBoolean stopped,
                    g<Collection<LocalEntry>> localHolder) {
        this.manager = manager;
        this.stopped = stopped;
        this.localHolder = localHolder;
    }

    @Override
    public i<List<SyncLinkageKey>> a(i<Collection<LocalEntry>> task) {
        if (stopped.get() || task.c()) {
            return i.g();
        }

        if (task.d()) {
            Exception error = task.f();

            Log.e(SyncManager.TAG, "", error);
            manager.abortSync(error);
            return i.a(error);
        } else {
            Collection<LocalEntry> result = task.e();

            Log.i(SyncManager.TAG, "local items=" + by.a(result, new LocalIdMapper(this)));

            localHolder.a(result);
            return manager.source.getSyncItems();
        }
    }
}
