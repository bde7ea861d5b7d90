/*
 * Runnable that only tells the owning fragment's adapter its data changed, without starting any
 * sync.
 */
package com.solrabex.iphotopro.sync;

class AdapterRefresher implements Runnable {
    final SyncManagerFragment owner;

    AdapterRefresher(SyncManagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adapter.notifyDataSetChanged();
    }
}
