package com.solrabex.iphotopro.ad;

import a.i;

import android.util.Log;

import com.solrabex.iphotopro.util.TaskLogger;

class LoadNewAdContinuation extends TaskLogger {
    final AdManager manager;

    LoadNewAdContinuation(AdManager manager, String tag) {
        super(tag);
        this.manager = manager;
    }

    @Override
    public Object a(i task) {
        return this.logResult(task);
    }

    @Override
    public Void logResult(i task) {
        Log.i("fotos.ad.AdManager", "loadNewAd.lastContinueWith");
        super.logResult(task);
        this.manager.isLoading.set(false);
        return null;
    }
}
