package com.solrabex.iphotopro.sync;

import com.b.a.c.by;
import com.b.a.a.u;

import com.solrabex.iphotopro.linkage.LinkageState;
import com.solrabex.iphotopro.linkage.SyncStatus;

import a.g;
import a.h;
import a.i;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

class LocalCheck implements h<List<SyncLinkageKey>, Void> {
    final SyncManager manager;
    final g<List<SyncLinkageKey>> syncedHolder;
    final g<Collection<LocalEntry>> localHolder;

    LocalCheck(SyncManager manager,
               g<List<SyncLinkageKey>> syncedHolder,
               g<Collection<LocalEntry>> localHolder) {
        this.manager = manager;
        this.syncedHolder = syncedHolder;
        this.localHolder = localHolder;
    }

    @Override
    public Void a(i<List<SyncLinkageKey>> task) {
        List<SyncLinkageKey> result = task.e();

        syncedHolder.a(result);

        List<SyncTask> tasks = manager.computeTasks(syncedHolder.a(), new
                ArrayList<RemoteEntry>(), localHolder.a());

        Iterable<SyncTask> filteredTasks = by.c(tasks, u.a(manager.source.getFilter(),
                new ActionFilter(this)));
        int count = by.a(filteredTasks);
        SyncStatus status = (count == 0 ? SyncStatus.LocalSynced : SyncStatus.Dirty);

        if (manager.syncState == null || !Arrays.asList(
                SyncStatus.Syncing, SyncStatus.SyncingStopped).contains(manager.syncState.getStatus())) {
            manager.updateState(new LinkageState(status, count, null));
        }

        return null;
    }
}
