/*
 * Bolts continuation that, when its task completes, removes the callback's link from the linkage
 * manager of that callback's fragment.
 */
package com.solrabex.iphotopro.sync;

import bolts.Continuation;
import bolts.Task;

class UnlinkContinuation implements Continuation<Void, Object> {
    final LinkageOptionsCallback owner;

    UnlinkContinuation(LinkageOptionsCallback owner) {
        this.owner = owner;
    }

    @Override
    public Object then(
            final Task<Void> task) {

        owner.owner.linkageManager
                .remove(owner.linkage);
        return null;
    }
}
