/*
 * Declares a sync source's asynchronous operations as bolts Tasks: fetching remote items, local
 * items and linkage keys, and executing one SyncTask, with a Guava filter over tasks.
 */
package com.solrabex.iphotopro.sync;

import bolts.Task;
import com.google.common.base.Predicate;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public interface SyncService {
    Task<Collection<RemoteEntry>> getRemoteItems();
    Task<Collection<LocalEntry>> getLocalItems();
    Task<List<SyncLinkageKey>> getSyncItems();
    Task<SyncLinkageKey> execute(SyncTask syncItem);
    Predicate<SyncTask> getFilter();
    /**
     * The comparator accepts any SyncEntry, so local and remote entries can be ordered against
     * each other.
     */
    Comparator<? super SyncEntry> getComparator();
}
