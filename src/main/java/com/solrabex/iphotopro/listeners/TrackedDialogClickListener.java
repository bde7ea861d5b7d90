/*
 * Dialog click listener base that runs the subclass handler first and then logs the event name
 * with the clicked button index under the key "which".
 */
package com.solrabex.iphotopro.listeners;

import android.content.DialogInterface;

import com.solrabex.iphotopro.FotosApp;

public abstract class TrackedDialogClickListener implements DialogInterface.OnClickListener {
    private final String eventName;

    public TrackedDialogClickListener(String eventName) {
        super();
        this.eventName = eventName;
    }

    public abstract void onTrackedClick(DialogInterface dialog, int which);

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.onTrackedClick(dialog, which);
        // Logged after the handler, so an exception in onTrackedClick skips logging, unlike
        // TrackedClickListener.
        FotosApp.getInstance().logEventWithInt(this.eventName, "which", which);
    }
}
