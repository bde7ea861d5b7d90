/*
 * Bolts continuation that takes the Link produced by a task and opens the fragment's sync options
 * dialog for it.
 */
package com.solrabex.iphotopro.sync;

import com.solrabex.iphotopro.linkage.Link;

import bolts.Continuation;
import bolts.Task;

class SyncTaskContinuation implements Continuation<Link, Void> {
    final SyncManagerFragment owner;

    SyncTaskContinuation(SyncManagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public Void then(
            final Task<Link> task) {
        owner.showSyncOptionsDialog(task.getResult());
        // The Void result type allows only null.
        return null;
    }
}
