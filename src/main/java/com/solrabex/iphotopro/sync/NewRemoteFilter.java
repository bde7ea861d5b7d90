package com.solrabex.iphotopro.sync;

import com.b.a.a.t;

import java.util.Set;

class NewRemoteFilter implements t<RemoteEntry> {
    final SyncManager owner;
    final Set syncedRemoteIds;

    NewRemoteFilter(SyncManager owner, Set syncedRemoteIds) {
        this.owner = owner;
        this.syncedRemoteIds = syncedRemoteIds;
    }

    @Override
    public boolean a(RemoteEntry remoteItem) {
        return !syncedRemoteIds.contains(remoteItem.getId());
    }
}
