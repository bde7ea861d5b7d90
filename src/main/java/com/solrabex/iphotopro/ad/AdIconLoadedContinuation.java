package com.solrabex.iphotopro.ad;

import a.h;
import a.i;

import android.util.Log;

class AdIconLoadedContinuation implements h {
    final AdManager manager;

    AdIconLoadedContinuation(AdManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public Object a(i task) {
        return this.onIconLoaded(task);
    }

    public Void onIconLoaded(i<LoadedAd> task) {
        Log.i("fotos.ad.AdManager", "loadAdIcon.onSuccess");
        this.manager.loadedAd = task.e();
        this.manager.notifyAdViews();
        return null;
    }
}
