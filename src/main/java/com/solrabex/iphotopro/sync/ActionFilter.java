package com.solrabex.iphotopro.sync;

import com.b.a.a.t;

import java.util.Arrays;

class ActionFilter implements t<SyncTask> {
    final LocalCheck owner;

    ActionFilter(LocalCheck owner) {
        this.owner = owner;
    }

    @Override
    public boolean a(SyncTask syncTask) {
        return Arrays.asList(SyncAction.AddRemote, SyncAction.DeleteRemote).contains(syncTask.getAction());
    }
}
