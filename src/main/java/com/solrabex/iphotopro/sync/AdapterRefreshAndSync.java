/*
 * Runnable that refreshes the owning fragment's adapter and then asks its linkage manager to sync
 * every link.
 */
package com.solrabex.iphotopro.sync;

class AdapterRefreshAndSync implements Runnable {
    final SyncManagerFragment owner;

    AdapterRefreshAndSync(SyncManagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adapter.notifyDataSetChanged();
        owner.linkageManager.syncAll();
    }
}
