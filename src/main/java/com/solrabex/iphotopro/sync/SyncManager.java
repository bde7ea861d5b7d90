package com.solrabex.iphotopro.sync;

import com.b.a.a.o;
import com.b.a.c.by;
import com.b.a.c.ca;
import com.b.a.d.e;
import com.b.a.d.i;

import com.solrabex.iphotopro.util.TaskLogger;
import com.solrabex.iphotopro.linkage.LinkageState;
import com.solrabex.iphotopro.linkage.SyncStatus;

import a.g;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class SyncManager {
    static final String TAG = SyncManager.class.getSimpleName();

    private final e eventBus = new e();

    SyncQueue queue;
    LinkageState syncState;
    SyncSource source;

    private AtomicBoolean stopFlag;

    public SyncManager(SyncSource source) {
        queue = new SyncQueue(source);
        this.source = source;

        queue.getEventBus().a(this);
    }

    private static <T extends SyncEntry> T findByKey(String key, Collection<T> entries) {
        for (T entry : entries) {
            if (entry.getId().equals(key))
                return entry;
        }
        return null;
    }

    void updateState(LinkageState newState) {
        if (!o.a(newState, syncState)) {
            syncState = newState;
            eventBus.c(this);
        }
    }

    // Walks both sorted lists side by side; entries present on one side only are added to the
    // other side, matching entries are marked as synced.
    private void mergeTasks(ArrayList<RemoteEntry> remoteItems,
                            ArrayList<LocalEntry> localItems,
                            List<SyncTask> tasks) {
        Comparator<SyncEntry> comparator = source.getComparator();
        Collections.sort(remoteItems, comparator);
        Collections.sort(localItems, comparator);

        int remoteIndex = 0;
        int localIndex = 0;
        while (true) {
            boolean hasRemote = remoteIndex < remoteItems.size();
            boolean hasLocal = localIndex < localItems.size();

            if (hasRemote == hasLocal) {
                if (!hasRemote) {
                    break;
                }

                RemoteEntry remoteItem = remoteItems.get(remoteIndex);
                LocalEntry localItem = localItems.get(localIndex);

                int compareResult = comparator.compare(remoteItem, localItem);
                if (compareResult < 0) {
                    tasks.add(SyncTask.addLocal(remoteItem));
                    remoteIndex++;
                } else if (compareResult > 0) {
                    tasks.add(SyncTask.addRemote(localItem));
                    localIndex++;
                } else {
                    tasks.add(SyncTask.mark(localItem, remoteItem));
                    remoteIndex++;
                    localIndex++;
                }
            } else if (hasLocal) {
                tasks.add(SyncTask.addRemote(localItems.get(localIndex)));
                localIndex++;
            } else {
                tasks.add(SyncTask.addLocal(remoteItems.get(remoteIndex)));
                remoteIndex++;
            }
        }
    }

    public List<SyncTask> computeTasks(List<SyncLinkageKey> syncedLinkageKeys,
                                       Collection<RemoteEntry> remoteItems,
                                       Collection<LocalEntry> localItems) {
        List<SyncTask> tasks = new ArrayList<>();
        Set<String> syncedLocalIds = new HashSet<>();
        Set<String> syncedRemoteIds = new HashSet<>();

        for (int i = 0; i < syncedLinkageKeys.size(); i++) {
            SyncLinkageKey linkageItem = syncedLinkageKeys.get(i);

            LocalEntry localItem = findByKey(linkageItem.getLocalId(), localItems);
            RemoteEntry remoteItem = findByKey(linkageItem.getRemoteId(), remoteItems);
            boolean hasLocalItem = localItem != null;
            boolean hasRemoteItem = remoteItem != null;

            if (hasLocalItem != hasRemoteItem) {
                tasks.add(hasRemoteItem ?
                        SyncTask.deleteRemote(remoteItem, linkageItem) :
                        SyncTask.deleteLocal(localItem, linkageItem));
            } else if (!hasLocalItem) {
                tasks.add(SyncTask.unmark(linkageItem));
            }

            syncedLocalIds.add(linkageItem.getLocalId());
            syncedRemoteIds.add(linkageItem.getRemoteId());
        }

        ArrayList<RemoteEntry> newRemoteItems = ca.a(by.c(remoteItems, new NewRemoteFilter(this,
                syncedRemoteIds)));
        ArrayList<LocalEntry> newLocalItems =
                ca.a(by.c(localItems, new NewLocalFilter(this, syncedLocalIds)));

        mergeTasks(newRemoteItems, newLocalItems, tasks);

        return tasks;
    }

    public void abortSync(Exception error) {
        if ((stopFlag != null && !stopFlag.get()) && isSyncing()) {
            if (stopFlag != null) {
                stopFlag.set(true);
            }
            queue.getEnabled().set(false);

            updateState(new LinkageState(SyncStatus.SyncingStopped, 0, error));
        }
    }

    public boolean isSyncing() {
        return (syncState != null) && o.a(syncState.getStatus(), SyncStatus.Syncing);
    }

    public void startSync() {
        abortSync(null);

        AtomicBoolean stopped = new AtomicBoolean(false);
        stopFlag = stopped;

        g<Collection<RemoteEntry>> remoteHolder = new g<>();
        g<Collection<LocalEntry>> localHolder = new g<>();
        g<List<SyncLinkageKey>> syncedHolder = new g<>();

        updateState(new LinkageState(SyncStatus.Syncing, -1, null));

        source.getRemoteItems()
                .b(new RemoteItemsFetch(this, stopped, remoteHolder))
                .b(new LocalItemsFetch(this, stopped, localHolder))
                .a(new CompareCallback(this, stopped, syncedHolder, remoteHolder,
                        localHolder))
                .a(new TaskLogger("compare_and_generate_sync_tasks"));
    }

    public void startLocalCheck() {
        g<Collection<LocalEntry>> localHolder = new g<>();
        g<List<SyncLinkageKey>> syncedHolder = new g<>();

        source.getLocalItems()
                .d(new LocalItemsStep(this, localHolder))
                .c(new LocalCheck(this, syncedHolder, localHolder))
                .a(new TaskLogger("do_local_check"));
    }

    public LinkageState getSyncState() {
        return syncState;
    }

    public e getEventBus() {
        return eventBus;
    }

    @i
    public void onSyncTaskError(Exception error) {
        abortSync(error);
    }

    @i
    public void onSyncTaskQueueUpdate(SyncQueue queue) {
        int remainingCount = queue.getTaskCount();

        if (remainingCount == 0) {
            updateState(new LinkageState(SyncStatus.Synced, 0, null));
        } else {
            updateState(new LinkageState(SyncStatus.Syncing, remainingCount, null));
        }
    }
}
