/*
 * Loads an ad for the given placement through FacebookAdLoader and makes sure callers always get a
 * usable AdData. The Bolts continuation swaps in an InviteAd whenever the Facebook task ends in an
 * error or a cancellation, so the task this loader returns does not fail for those reasons.
 */
package com.solrabex.iphotopro.ad;

import bolts.Continuation;
import bolts.Task;

import android.content.Context;
import android.util.Log;

import com.google.common.base.Function;
import com.solrabex.iphotopro.ad.facebook.FacebookAdLoader;
import com.solrabex.iphotopro.experiments.AdPlacement;
import com.solrabex.iphotopro.invite.InviteAd;

public class BetterAdLoader implements Function<Context, Task<AdData>> {

    private final FacebookAdLoader adLoader;

    public BetterAdLoader(AdPlacement adPlacement) {
        adLoader = new FacebookAdLoader(adPlacement);
    }

    @Override
    public Task<AdData> apply(Context context) {
        Log.i("fotos.ad.BetterAdLoader", "Loading facebook Ad...");
        // Falls back to an invite ad when the Facebook ad fails or is cancelled.
        return adLoader.apply(context).continueWithTask(new Continuation<AdData, Task<AdData>>() {
            @Override
            public Task<AdData> then(Task<AdData> task) {
                if (task.isFaulted() || task.isCancelled()) {
                    return Task.forResult(new InviteAd());
                } else {
                    Log.i("fotos.ad.BetterAdLoader", "Load facebook Ad successful");
                    // Rewraps the successful result in a new completed task; a null result is
                    // passed through as is rather than replaced by an InviteAd.
                    return Task.forResult(task.getResult());
                }
            }
        });
    }
}
