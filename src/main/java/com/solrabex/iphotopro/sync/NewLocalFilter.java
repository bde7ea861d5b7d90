package com.solrabex.iphotopro.sync;

import com.b.a.a.t;

import java.util.Set;

class NewLocalFilter implements t<LocalEntry> {
    final SyncManager owner;
    final Set syncedLocalIds;

    NewLocalFilter(SyncManager owner, Set syncedLocalIds) {
        this.owner = owner;
        this.syncedLocalIds = syncedLocalIds;
    }

    @Override
    public boolean a(LocalEntry localItem) {
        return !syncedLocalIds.contains(localItem.getId());
    }
}
