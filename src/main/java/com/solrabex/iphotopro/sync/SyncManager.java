/*
 * Runs a two-way sync between a remote and a local collection and publishes its progress as a
 * LinkageState on its own event bus. startSync chains the remote fetch, the local fetch and the
 * synced-key fetch, then computeTasks turns the results into SyncTasks that the queue executes one
 * at a time. startLocalCheck runs a lighter pass that only counts pending local changes. The queue
 * reports back through its event bus: queue updates drive the remaining count, and errors abort
 * the run. Each run's AtomicBoolean lets abortSync stop that run's pending steps.
 */
package com.solrabex.iphotopro.sync;

import com.google.common.base.Objects;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import com.solrabex.iphotopro.util.TaskLogger;
import com.solrabex.iphotopro.linkage.LinkageState;
import com.solrabex.iphotopro.linkage.SyncStatus;

import bolts.Capture;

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

    /**
     * Subscribers receive this manager itself on each state change and read getSyncState.
     */
    private final EventBus eventBus = new EventBus();

    SyncQueue queue;
    LinkageState syncState;
    SyncService source;

    /**
     * Stop flag of the latest run. startSync replaces it, and that run's continuations keep a
     * reference to it.
     */
    private AtomicBoolean stopFlag;

    public SyncManager(SyncService source) {
        queue = new SyncQueue(source);
        this.source = source;

        // Registration routes the SyncQueue and Exception events posted by the queue to the
        // @Subscribe methods below.
        queue.getEventBus().register(this);
    }

    /**
     * Linear search that returns the first entry whose key equals the given key, or null when none
     * does. Because each call is linear, computeTasks costs about linkages times entries.
     */
    private static <T extends SyncEntry> T findByKey(String key, Collection<T> entries) {
        for (T entry : entries) {
            if (entry.getKey().equals(key))
                return entry;
        }
        return null;
    }

    public void updateState(LinkageState newState) {
        // Posting only on a real change means listeners never see the same state twice in a row;
        // Objects.equal also treats two nulls as equal.
        if (!Objects.equal(newState, syncState)) {
            syncState = newState;
            eventBus.post(this);
        }
    }

    // Walks both sorted lists side by side; entries present on one side only are added to the
    // other side, matching entries are marked as synced.
    private void mergeTasks(ArrayList<RemoteEntry> remoteItems,
                            ArrayList<LocalEntry> localItems,
                            List<SyncTask> tasks) {
        Comparator<? super SyncEntry> comparator = source.getComparator();
        // Both lists must be sorted by the same comparator, or the side-by-side walk cannot pair
        // equal entries.
        Collections.sort(remoteItems, comparator);
        Collections.sort(localItems, comparator);

        int remoteIndex = 0;
        int localIndex = 0;
        while (true) {
            boolean hasRemote = remoteIndex < remoteItems.size();
            boolean hasLocal = localIndex < localItems.size();

            // Either both sides still have entries, or both are exhausted, which ends the loop.
            if (hasRemote == hasLocal) {
                if (!hasRemote) {
                    break;
                }

                RemoteEntry remoteItem = remoteItems.get(remoteIndex);
                LocalEntry localItem = localItems.get(localIndex);

                // Example, assuming the comparator orders by key: remote [a, c] and local [b, c]
                // give AddLocal(a) since a<b, then AddRemote(b) since b<c, then Mark for the equal
                // c pair.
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

    /**
     * Builds the full task list. For each existing linkage it decides what to do from which sides
     * still hold its entries. It then merges the entries that no linkage mentions. Linkage tasks
     * come first, followed by merge tasks in sorted order.
     */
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

            // Exactly one side still has the entry, so it was deleted on the other side and the
            // survivor is deleted too. A missing local entry gives DeleteRemote; a missing remote
            // entry gives DeleteLocal.
            if (hasLocalItem != hasRemoteItem) {
                tasks.add(hasRemoteItem ?
                        SyncTask.deleteRemote(remoteItem, linkageItem) :
                        SyncTask.deleteLocal(localItem, linkageItem));
            } else if (!hasLocalItem) {
                // Both sides are gone, so only the linkage record is dropped. When both sides
                // still exist, no task is added.
                tasks.add(SyncTask.unmark(linkageItem));
            }

            // Ids are recorded whatever the outcome, so linked entries never reach the merge as
            // new items.
            syncedLocalIds.add(linkageItem.getLocalId());
            syncedRemoteIds.add(linkageItem.getRemoteId());
        }

        ArrayList<RemoteEntry> newRemoteItems = Lists.newArrayList(Iterables.filter(remoteItems, new NewRemoteFilter(this,
                syncedRemoteIds)));
        ArrayList<LocalEntry> newLocalItems =
                Lists.newArrayList(Iterables.filter(localItems, new NewLocalFilter(this, syncedLocalIds)));

        mergeTasks(newRemoteItems, newLocalItems, tasks);

        return tasks;
    }

    /**
     * Acts only when the current run has a flag that is not yet set and the state is Syncing.
     * Otherwise it has no effect, so a repeated call, or a call with no run, changes nothing.
     */
    public void abortSync(Exception error) {
        if ((stopFlag != null && !stopFlag.get()) && isSyncing()) {
            if (stopFlag != null) {
                stopFlag.set(true);
            }
            // Disabling the queue makes its next runNext return without starting another task. The
            // task already running is left to finish.
            queue.getEnabled().set(false);

            // The remaining count is reported as zero. The error is kept in the state and is null
            // when startSync calls this.
            updateState(new LinkageState(SyncStatus.SyncingStopped, 0, error));
        }
    }

    public boolean isSyncing() {
        return (syncState != null) && Objects.equal(syncState.getStatus(), SyncStatus.Syncing);
    }

    public void startSync() {
        // Ending any previous run first sets that run's flag, so its pending continuations stop
        // before the fresh flag replaces it.
        abortSync(null);

        AtomicBoolean stopped = new AtomicBoolean(false);
        stopFlag = stopped;

        Capture<Collection<RemoteEntry>> remoteHolder = new Capture<>();
        Capture<Collection<LocalEntry>> localHolder = new Capture<>();
        Capture<List<SyncLinkageKey>> syncedHolder = new Capture<>();

        // The count stays -1 until the first queue update replaces this state.
        updateState(new LinkageState(SyncStatus.Syncing, -1, null));

        // Each step passes its result forward through the holders. TaskLogger is attached with
        // continueWith, so it runs whether the chain succeeds, fails or is cancelled.
        source.getRemoteItems()
                .continueWithTask(new RemoteItemsFetch(this, stopped, remoteHolder))
                .continueWithTask(new LocalItemsFetch(this, stopped, localHolder))
                .continueWith(new CompareCallback(this, stopped, syncedHolder, remoteHolder,
                        localHolder))
                .continueWith(new TaskLogger("compare_and_generate_sync_tasks"));
    }

    /**
     * Local-only pass that never touches the queue or the stop flag. onSuccessTask and onSuccess
     * skip the later steps when a fetch fails or is cancelled, while TaskLogger still receives the
     * outcome.
     */
    public void startLocalCheck() {
        Capture<Collection<LocalEntry>> localHolder = new Capture<>();
        Capture<List<SyncLinkageKey>> syncedHolder = new Capture<>();

        source.getLocalItems()
                .onSuccessTask(new LocalItemsStep(this, localHolder))
                .onSuccess(new LocalCheck(this, syncedHolder, localHolder))
                .continueWith(new TaskLogger("do_local_check"));
    }

    public LinkageState getSyncState() {
        return syncState;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    /**
     * Receives the errors, and the CancellationExceptions, that the queue posts when a task fails
     * or is cancelled, since EventBus also delivers subclasses of Exception to this handler.
     */
    @Subscribe
    public void onSyncTaskError(Exception error) {
        abortSync(error);
    }

    /**
     * runNext posts the queue before starting the head task, so the count still includes that
     * task. For example, three pending tasks give Syncing with 3, and the post after the last one
     * is removed sees 0 and sets Synced.
     */
    @Subscribe
    public void onSyncTaskQueueUpdate(SyncQueue queue) {
        int remainingCount = queue.getTaskCount();

        if (remainingCount == 0) {
            updateState(new LinkageState(SyncStatus.Synced, 0, null));
        } else {
            updateState(new LinkageState(SyncStatus.Syncing, remainingCount, null));
        }
    }
}
