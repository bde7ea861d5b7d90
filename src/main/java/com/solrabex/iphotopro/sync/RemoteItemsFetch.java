/*
 * First step of a full sync. It stores the received remote items in the shared holder for the
 * comparison step and starts fetching the local items. A stop or cancellation returns a cancelled
 * task so that later steps skip their work. A failure is logged, aborts the sync and is passed on
 * as the same error.
 */
package com.solrabex.iphotopro.sync;

import android.util.Log;

import com.google.common.collect.Iterables;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;

class RemoteItemsFetch implements Continuation<Collection<RemoteEntry>, Task<Collection<LocalEntry>>> {
    final SyncManager manager;
    final AtomicBoolean stopped;
    final Capture<Collection<RemoteEntry>> remoteHolder;

    RemoteItemsFetch(SyncManager manager,
                     AtomicBoolean stopped,
                     Capture<Collection<RemoteEntry>> remoteHolder) {
        this.manager = manager;
        this.stopped = stopped;
        this.remoteHolder = remoteHolder;
    }

    @Override
    public Task<Collection<LocalEntry>> then(Task<Collection<RemoteEntry>> task) {
        if (stopped.get() || task.isCancelled()) {
            return Task.cancelled();
        }

        if (task.isFaulted()) {
            Exception error = task.getError();

            Log.e(SyncManager.TAG, "", error);

            manager.abortSync(error);

            return Task.forError(error);

        } else {
            Collection<RemoteEntry> result = task.getResult();

            Log.i(SyncManager.TAG, "remote items=" + Iterables.transform(result, new RemoteIdMapper(this)));

            remoteHolder.set(result);
            // The local fetch starts only after the remote one has finished, so the two fetches
            // never overlap.
            return manager.source.getLocalItems();
        }
    }
}
