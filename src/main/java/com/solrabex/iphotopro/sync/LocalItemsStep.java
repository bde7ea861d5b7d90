/*
 * Local-check step that stores the fetched local items in the shared holder and then requests the
 * synced linkage keys. It has no failure checks, because it is chained with onSuccessTask, which
 * skips it when the fetch failed or was cancelled.
 */
package com.solrabex.iphotopro.sync;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

import java.util.Collection;
import java.util.List;

class LocalItemsStep implements Continuation<Collection<LocalEntry>, Task<List<SyncLinkageKey>>> {
    final SyncManager manager;
    final Capture<Collection<LocalEntry>> localHolder;

    LocalItemsStep(SyncManager manager,
                   Capture<Collection<LocalEntry>> localHolder) {
        this.manager = manager;
        this.localHolder = localHolder;
    }

    @Override
    public Task<List<SyncLinkageKey>> then(Task<Collection<LocalEntry>> task) {
        Collection<LocalEntry> result = task.getResult();
        localHolder.set(result);
        return manager.source.getSyncItems();
    }
}
