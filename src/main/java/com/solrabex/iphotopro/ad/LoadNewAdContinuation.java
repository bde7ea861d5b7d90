/*
 * Last continuation of an ad load: it logs the task outcome through TaskLogger, then clears the
 * manager's isLoading flag so a new load can begin.
 */
package com.solrabex.iphotopro.ad;

import bolts.Task;

import android.util.Log;

import com.solrabex.iphotopro.util.TaskLogger;

class LoadNewAdContinuation extends TaskLogger {
    final AdManager manager;

    LoadNewAdContinuation(AdManager manager, String tag) {
        super(tag);
        this.manager = manager;
    }

    @Override
    public Void then(Task task) {
        return this.logResult(task);
    }

    public Void logResult(Task task) {
        Log.i("fotos.ad.AdManager", "loadNewAd.lastContinueWith");
        super.then(task);
        // Cleared whatever the task's outcome, since the result is never checked here.
        this.manager.isLoading.set(false);
        return null;
    }
}
