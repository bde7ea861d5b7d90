/*
 * Predicate that keeps remote entries whose key is not the remote id of any synced linkage, that
 * is, entries not yet paired with a local one.
 */
package com.solrabex.iphotopro.sync;

import com.google.common.base.Predicate;

import java.util.Set;

class NewRemoteFilter implements Predicate<RemoteEntry> {
    final SyncManager owner;
    final Set syncedRemoteIds;

    NewRemoteFilter(SyncManager owner, Set syncedRemoteIds) {
        this.owner = owner;
        this.syncedRemoteIds = syncedRemoteIds;
    }

    @Override
    public boolean apply(RemoteEntry remoteItem) {
        return !syncedRemoteIds.contains(remoteItem.getKey());
    }
}
