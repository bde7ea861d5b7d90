package com.solrabex.iphotopro.sync;

import com.b.a.a.t;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public interface SyncService {
    a.i<Collection<RemoteEntry>> getRemoteItems();
    a.i<Collection<LocalEntry>> getLocalItems();
    a.i<List<SyncLinkageKey>> getSyncItems();
    a.i<SyncLinkageKey> execute(SyncTask syncItem);
    t<SyncTask> getFilter();
    Comparator<? super SyncEntry> getComparator();
}
