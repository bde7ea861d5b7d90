/*
 * Predicate that keeps local entries whose key is not the local id of any synced linkage, that is,
 * entries not yet paired with a remote one.
 */
package com.solrabex.iphotopro.sync;

import com.google.common.base.Predicate;

import java.util.Set;

class NewLocalFilter implements Predicate<LocalEntry> {
    final SyncManager owner;
    final Set syncedLocalIds;

    NewLocalFilter(SyncManager owner, Set syncedLocalIds) {
        this.owner = owner;
        this.syncedLocalIds = syncedLocalIds;
    }

    @Override
    public boolean apply(LocalEntry localItem) {
        return !syncedLocalIds.contains(localItem.getKey());
    }
}
