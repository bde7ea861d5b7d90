/*
 * Click listener base that logs its event name through the app instance before running the
 * subclass handler, so the event is recorded even if the handler throws.
 */
package com.solrabex.iphotopro.listeners;

import android.view.View;

import com.solrabex.iphotopro.FotosApp;

public abstract class TrackedClickListener implements View.OnClickListener {
    private final String eventName;

    public TrackedClickListener(String eventName) {
        super();
        this.eventName = eventName;
    }

    protected abstract void onTrackedClick(View view);

    @Override
    public void onClick(View view) {
        FotosApp.getInstance().logEvent(this.eventName);
        this.onTrackedClick(view);
    }
}
