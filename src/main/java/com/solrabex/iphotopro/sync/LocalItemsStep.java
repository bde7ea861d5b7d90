package com.solrabex.iphotopro.sync;

import a.g;
import a.h;
import a.i;

import java.util.Collection;
import java.util.List;

class LocalItemsStep implements h<Collection<LocalEntry>, i<List<SyncLinkageKey>>> {
    final SyncManager manager;
    final g<Collection<LocalEntry>> localHolder;

    LocalItemsStep(SyncManager manager,
                   g<Collection<LocalEntry>> localHolder) {
        this.manager = manager;
        this.localHolder = localHolder;
    }

    @Override
    public i<List<SyncLinkageKey>> a(i<Collection<LocalEntry>> task) {
        Collection<LocalEntry> result = task.e();
        localHolder.a(result);
        return manager.source.getSyncItems();
    }
}
