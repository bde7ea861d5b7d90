/*
 * Dialog button handler that passes its stored activity to AppRater.rateApp on click; the base
 * class logs the event only after this returns.
 */
package com.solrabex.iphotopro;

import android.app.Activity;
import android.content.DialogInterface;

import com.solrabex.iphotopro.listeners.TrackedDialogClickListener;

final class RateNowClickListener extends TrackedDialogClickListener {
    final Activity activity;

    RateNowClickListener(String eventName, Activity activity) {
        super(eventName);
        this.activity = activity;
    }

    @Override
    public void onTrackedClick(DialogInterface dialog, int which) {
        AppRater.rateApp(this.activity);
    }
}
