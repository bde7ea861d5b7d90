/*
 * Predicate that keeps only sync tasks whose action adds a remote entry or deletes one, leaving
 * every other action out.
 */
package com.solrabex.iphotopro.sync;

import com.google.common.base.Predicate;

import java.util.Arrays;

class ActionFilter implements Predicate<SyncTask> {
    final LocalCheck owner;

    ActionFilter(LocalCheck owner) {
        this.owner = owner;
    }

    @Override
    public boolean apply(SyncTask syncTask) {
        return Arrays.asList(SyncAction.AddRemote, SyncAction.DeleteRemote).contains(syncTask.getAction());
    }
}
