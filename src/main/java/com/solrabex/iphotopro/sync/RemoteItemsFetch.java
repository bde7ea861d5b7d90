package com.solrabex.iphotopro.sync;

import android.util.Log;

import com.b.a.c.by;

import a.g;
import a.h;
import a.i;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;

class RemoteItemsFetch implements h<Collection<RemoteEntry>, i<Collection<LocalEntry>>> {
    final SyncManager manager;
    final AtomicBoolean stopped;
    final g<Collection<RemoteEntry>> remoteHolder;

    RemoteItemsFetch(SyncManager manager,
                     AtomicBoolean stopped,
                     g<Collection<RemoteEntry>> remoteHolder) {
        this.manager = manager;
        this.stopped = stopped;
        this.remoteHolder = remoteHolder;
    }

    @Override
    public i<Collection<LocalEntry>> a(i<Collection<RemoteEntry>> task) {
        if (stopped.get() || task.c()) {
            return i.g();
        }

        if (task.d()) {
            Exception error = task.f();

            Log.e(SyncManager.TAG, "", error);

            manager.abortSync(error);

            return i.a(error);

        } else {
            Collection<RemoteEntry> result = task.e();

            Log.i(SyncManager.TAG, "remote items=" + by.a(result, new RemoteIdMapper(this)));

            remoteHolder.a(result);
            return manager.source.getLocalItems();
        }
    }
}
