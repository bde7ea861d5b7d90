/*
 * Bolts continuation that copies the finished task's loaded ad into the shared AdManager and then
 * has the manager refresh its ad views.
 */
package com.solrabex.iphotopro.ad;

import bolts.Continuation;
import bolts.Task;

import android.util.Log;

class AdIconLoadedContinuation implements Continuation {
    final AdManager manager;

    AdIconLoadedContinuation(AdManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public Object then(Task task) {
        return this.onIconLoaded(task);
    }

    public Void onIconLoaded(Task<LoadedAd> task) {
        Log.i("fotos.ad.AdManager", "loadAdIcon.onSuccess");
        // Stored before notifying so that the refreshed views read the new ad.
        this.manager.loadedAd = task.getResult();
        this.manager.notifyAdViews();
        return null;
    }
}
