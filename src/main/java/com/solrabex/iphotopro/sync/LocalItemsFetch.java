/*
 * Second step of a full sync. It stores the received local items in the shared holder for the
 * comparison step and starts fetching the synced linkage keys from the source. A stop or
 * cancellation returns a cancelled task so that later steps skip their work. A failure is logged,
 * aborts the sync and is passed on as the same error.
 */
package com.solrabex.iphotopro.sync;

import android.util.Log;

import com.google.common.collect.Iterables;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class LocalItemsFetch implements Continuation<Collection<LocalEntry>, Task<List<SyncLinkageKey>>> {
    final SyncManager manager;
    final AtomicBoolean stopped;
    final Capture<Collection<LocalEntry>> localHolder;

    LocalItemsFetch(SyncManager manager,
                    AtomicBoolean stopped,
                    Capture<Collection<LocalEntry>> localHolder) {
        this.manager = manager;
        this.stopped = stopped;
        this.localHolder = localHolder;
    }

    @Override
    public Task<List<SyncLinkageKey>> then(Task<Collection<LocalEntry>> task) {
        if (stopped.get() || task.isCancelled()) {
            return Task.cancelled();
        }

        if (task.isFaulted()) {
            Exception error = task.getError();

            Log.e(SyncManager.TAG, "", error);
            manager.abortSync(error);
            return Task.forError(error);
        } else {
            Collection<LocalEntry> result = task.getResult();

            Log.i(SyncManager.TAG, "local items=" + Iterables.transform(result, new LocalIdMapper(this)));

            localHolder.set(result);
            // The returned task becomes the input of the comparison step.
            return manager.source.getSyncItems();
        }
    }
}
