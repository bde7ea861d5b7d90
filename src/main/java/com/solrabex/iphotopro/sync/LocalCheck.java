/*
 * Computes a local-only status without contacting the remote side. It diffs the synced linkage
 * keys against the local items using an empty remote list. It then counts the tasks that pass the
 * source's filter and add or delete a remote entry. Zero such tasks gives LocalSynced; otherwise
 * the state is Dirty with that count.
 */
package com.solrabex.iphotopro.sync;

import com.google.common.collect.Iterables;
import com.google.common.base.Predicates;

import com.solrabex.iphotopro.linkage.LinkageState;
import com.solrabex.iphotopro.linkage.SyncStatus;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

class LocalCheck implements Continuation<List<SyncLinkageKey>, Void> {
    final SyncManager manager;
    final Capture<List<SyncLinkageKey>> syncedHolder;
    final Capture<Collection<LocalEntry>> localHolder;

    LocalCheck(SyncManager manager,
               Capture<List<SyncLinkageKey>> syncedHolder,
               Capture<Collection<LocalEntry>> localHolder) {
        this.manager = manager;
        this.syncedHolder = syncedHolder;
        this.localHolder = localHolder;
    }

    @Override
    public Void then(Task<List<SyncLinkageKey>> task) {
        List<SyncLinkageKey> result = task.getResult();

        syncedHolder.set(result);

        List<SyncTask> tasks = manager.computeTasks(syncedHolder.get(), new
                ArrayList<RemoteEntry>(), localHolder.get());

        Iterable<SyncTask> filteredTasks = Iterables.filter(tasks, Predicates.and(manager.source.getFilter(),
                new ActionFilter(this)));
        int count = Iterables.size(filteredTasks);
        SyncStatus status = (count == 0 ? SyncStatus.LocalSynced : SyncStatus.Dirty);

        // A full sync that is running or was stopped owns the state, so this check reports only
        // when neither status is showing or no state exists yet.
        if (manager.syncState == null || !Arrays.asList(
                SyncStatus.Syncing, SyncStatus.SyncingStopped).contains(manager.syncState.getStatus())) {
            manager.updateState(new LinkageState(status, count, null));
        }

        return null;
    }
}
