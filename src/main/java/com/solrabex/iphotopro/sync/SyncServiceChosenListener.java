/*
 * Event subscriber for the link-albums dialog. When a service button reports its task, it closes
 * the dialog held in the Capture and passes the task on to the owner fragment's
 * onSyncServiceChosen.
 */
package com.solrabex.iphotopro.sync;

import android.app.AlertDialog;

import com.google.common.eventbus.Subscribe;

import bolts.Capture;

class SyncServiceChosenListener {
    final SyncManagerFragment owner;
    final Capture<AlertDialog> dialogHolder;

    SyncServiceChosenListener(
            SyncManagerFragment owner,
            Capture<AlertDialog> dialogHolder) {
        this.owner = owner;
        this.dialogHolder = dialogHolder;
    }

    @Subscribe
    public void onSyncServiceChosen(final CloudAlbumSync<?, ?> task) {
        // The Capture stays empty until show() returns, so the dismiss is guarded by a null check.
        final AlertDialog dialog = dialogHolder.get();
        if (dialog != null)
            dialog.dismiss();
        owner.onSyncServiceChosen(task);
    }
}
