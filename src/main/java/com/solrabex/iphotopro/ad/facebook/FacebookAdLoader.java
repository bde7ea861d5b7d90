/*
 * Loads one Facebook native ad per call and returns the outcome as a Bolts Task, so it can serve
 * as a Function from Context to Task. A shared loading flag turns away overlapping calls with a
 * cancelled task. A Handler timeout races the SDK's load callbacks, and whichever of success,
 * error or timeout comes first settles the task. Load results, clicks and impressions are logged
 * as app events.
 */
package com.solrabex.iphotopro.ad.facebook;

import bolts.Task;
import bolts.TaskCompletionSource;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.common.base.Function;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.ImpressionListener;
import com.facebook.ads.NativeAd;
import com.solrabex.iphotopro.FotosApp;
import com.solrabex.iphotopro.ad.AdData;
import com.solrabex.iphotopro.experiments.AdPlacement;

import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public class FacebookAdLoader implements Function<Context, Task<AdData>> {

    private final AdPlacement config;
    /**
     * True from the guarded start of a load until that load succeeds, fails or times out,
     * whichever comes first.
     */
    final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * A no-argument Handler binds to the constructing thread's Looper, so the timeout runs on that
     * thread, and that thread must have a Looper.
     */
    final Handler handler = new Handler();

    public FacebookAdLoader(AdPlacement adPlacement) {
        this.config = adPlacement;
    }

    @Override
    public Task<AdData> apply(Context context) {
        return loadAd(context);
    }

    private void logLoadResult(boolean success) {
        FotosApp.getInstance().logEventWithBoolean("loadFbAdDone", "success", success);
    }

    private Task<AdData> loadAd(Context context) {
        final TaskCompletionSource adLoadTaskResolver = Task.create();
        Log.i("fotos.ad.fb.AdLoader", "isLoading=" + loading);
        // Atomically claims the flag; if another load is still running, the caller gets a
        // cancelled task rather than a second request.
        if (!loading.compareAndSet(false, true)) {
            return Task.cancelled();
        }
        NativeAd nativeAd = new NativeAd(context, config.placementId);
        final FacebookAd wrapper = new FacebookAd(nativeAd);

        // Fails the task if no load callback arrives within five seconds.
        final Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                Log.e("fotos.ad.fb.AdLoader", "Facebook ad loading timeout!");
                loading.set(false);
                // The try variants ignore an already settled task, so a load callback that arrives
                // after the timeout does not change the result.
                adLoadTaskResolver.trySetError(new TimeoutException("Facebook ad loading is taking too long..."));
            }
        };
        handler.postDelayed(timeoutTask, 5000);

        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                logLoadResult(true);
                loading.set(false);
                // Cancels the pending timeout so that it cannot clear the flag while a later load
                // is running.
                handler.removeCallbacks(timeoutTask);
                Log.i("fotos.ad.fb.AdLoader", "onAdLoaded");
                adLoadTaskResolver.trySetResult(wrapper);
            }

            @Override
            public void onError(Ad ad, AdError facebookError) {
                logLoadResult(false);
                loading.set(false);
                handler.removeCallbacks(timeoutTask);
                AdLoadException ex = new AdLoadException(facebookError);
                Log.e("fotos.ad.fb.AdLoader", "onError", ex);
                adLoadTaskResolver.trySetError(ex);
            }

            @Override
            public void onAdClicked(Ad ad) {
                FotosApp.getInstance().logEvent("fbAdClick");
            }
        });
        nativeAd.setImpressionListener(
                new ImpressionListener() {
                    @Override
                    public void onLoggingImpression(Ad ad) {
                        FotosApp.getInstance().logEvent("fbAdImpression");
                        // Marks the wrapper so that isImpressionLogged returns true once the SDK
                        // records an impression.
                        wrapper.setImpressionLogged(true);
                    }
                });
        nativeAd.loadAd();
        return adLoadTaskResolver.getTask();
    }
}
