package com.solrabex.iphotopro.sync;

import android.app.AlertDialog;

import com.b.a.d.i;

class SyncServiceChosenListener {
    final SyncManagerFragment owner;
    final a.g dialogHolder;

    SyncServiceChosenListener(
            SyncManagerFragment owner,
            a.g<AlertDialog> dialogHolder) {
        this.owner = owner;
        this.dialogHolder = dialogHolder;
    }

    @i
    public void onSyncServiceChosen(final SyncTask<?, ?> task) {
        final AlertDialog dialog = (AlertDialog) dialogHolder.a();
        if (dialog != null)
            dialog.dismiss();
        owner.onSyncServiceChosen(task);
    }
}
