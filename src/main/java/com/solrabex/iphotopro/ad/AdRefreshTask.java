/*
 * Periodic ad refresh, posted on the AdManager handler.
 */
package com.solrabex.iphotopro.ad;

class AdRefreshTask implements Runnable {
    final AdManager manager;

    AdRefreshTask(AdManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        // Replaces the ad only when none is loaded or the current one has logged an impression.
        if((this.manager.loadedAd == null) || (this.manager.loadedAd.ad.isImpressionLogged())) {
            this.manager.loadNewAd();
        }

        // Requeues itself, so refreshes continue until cancelRefresh removes the pending run.
        this.manager.scheduleRefresh();
    }
}
