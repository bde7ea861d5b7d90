package com.solrabex.iphotopro.sync;

import com.solrabex.iphotopro.linkage.Link;

class SyncTaskContinuation implements a.h<Link, Void> {
    final SyncManagerFragment owner;

    SyncTaskContinuation(SyncManagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public Void a(
            final a.i<Link> task) {
        owner.showSyncOptionsDialog(task.e());
        return null;
    }
}
