/*
 * Process-wide holder of the current native ad and of the views that display it. AdView instances
 * report themselves through trackAdView. While at least one is attached and shown, an ad is loaded
 * and a refresh is queued every 60 seconds; when none remain, the refresh is cancelled. loadNewAd
 * chains the placement's loader task, the icon download on one background thread, and then
 * UI-thread continuations. isLoading keeps it to one load at a time.
 */
package com.solrabex.iphotopro.ad;

import bolts.Task;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.common.collect.Lists;
import com.solrabex.iphotopro.experiments.AdPlacementExperiment;
import com.solrabex.iphotopro.util.ContextHolder;
import com.solrabex.iphotopro.util.LazySingleton;
import com.solrabex.iphotopro.util.NamedThreadFactory;

import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdManager extends ContextHolder {
    /**
     * A single named worker thread, so icon downloads run one at a time and off the UI thread.
     */
    public static final ExecutorService LOADER_EXECUTOR;
    /**
     * Set when a load starts; within this class it is reset only when no task could be created.
     */
    final AtomicBoolean isLoading;
    private final com.google.common.eventbus.EventBus bus;
    /**
     * Weak keys let detached views be garbage collected; the value is unused.
     */
    private final WeakHashMap<AdView, Boolean> adViewsTracked;
    private final Handler handler;
    /**
     * True while a periodic refresh is set up; it flips only when the tracked count moves between
     * zero and nonzero.
     */
    private final AtomicBoolean scheduled;
    private static final LazySingleton<AdManager> instanceFactory;
    LoadedAd loadedAd;
    private final com.google.common.base.Function<Context, Task<AdData>> adLoader;
    private Runnable refreshTask;

    static {
        instanceFactory = new AdManagerFactory();
        LOADER_EXECUTOR = Executors.newSingleThreadExecutor(new NamedThreadFactory("Ads-Loader", false));
    }

    AdManager(Context context) {
        super(context);
        this.bus = new com.google.common.eventbus.EventBus();
        this.loadedAd = null;
        this.isLoading = new AtomicBoolean(false);
        this.adViewsTracked = new WeakHashMap<>();
        this.scheduled = new AtomicBoolean(false);
        // The no-argument Handler binds to the constructing thread's looper, so refreshes run on
        // that thread.
        this.handler = new Handler();
        this.refreshTask = new AdRefreshTask(this);
        // The placement is read once here; later changes are not seen by this instance.
        this.adLoader = new BetterAdLoader(AdPlacementExperiment.get(context).getPlacement());
    }

    public static AdManager getInstance(Context context) {
        return AdManager.instanceFactory.get(context);
    }

    // Fills only the first tracked view
    final void notifyAdViews() {
        // Iterates over a copy of the keys. WeakHashMap order is unspecified, so which view counts
        // as first is arbitrary.
        Iterator<AdView> iterator = Lists.newArrayList(this.adViewsTracked.keySet()).iterator();
        if(iterator.hasNext()) {
            iterator.next().tryFillAd();
        }
    }

    public void scheduleRefresh() {
        // Removing any pending run first keeps at most one refresh queued.
        this.cancelRefresh();
        this.handler.postDelayed(this.refreshTask, 60000L);
    }

    public void trackAdView(AdView adView) {
        Log.i("fotos.ad.AdManager", "updateTrackingView, adView=" + adView + ", shown=" + adView.isShown() + ", attached=" + adView.isAttached());
        if(adView.isAttachedAndShown()) {
            this.adViewsTracked.put(adView, Boolean.TRUE);
        }
        else {
            this.adViewsTracked.remove(adView);
        }

        int count = this.adViewsTracked.size();
        boolean hasViews = count > 0;

        Log.i("fotos.ad.AdManager", "updateTrackingView, adViewCount=" + count);
        // compareAndSet(!hasViews, hasViews) succeeds only on a change of state: when the first
        // view appears or the last one leaves. For example, a second view appearing finds the flag
        // already true and skips this block.
        if(this.scheduled.compareAndSet(!hasViews, hasViews)) {
            if(hasViews) {
                Log.i("fotos.ad.AdManager", "schedule periodical ad loader");
                // An ad that is already loaded is kept rather than replaced when views return.
                if(this.loadedAd == null) {
                    this.loadNewAd();
                }

                this.scheduleRefresh();
            }
            else {
                Log.i("fotos.ad.AdManager", "clear periodical ad loader");
                this.cancelRefresh();
            }
        }

        // Runs on every call, even when the scheduling state did not change.
        this.notifyAdViews();
    }

    public void cancelRefresh() {
        this.handler.removeCallbacks(this.refreshTask);
    }

    public LoadedAd getLoadedAd() {
        return this.loadedAd;
    }

    public boolean loadNewAd() {
        // Returns false at once while another load is in progress.
        if(!this.isLoading.compareAndSet(false, true)) {
            return false;
        }

        Task<AdData> task = this.adLoader.apply(this.appContext);
        if(task == null) {
            Log.e("fotos.ad.AdManager", "create ad loading task failed");
            this.isLoading.set(false);
            return false;
        }

        // Order: AdData, then the icon on LOADER_EXECUTOR, then a step on the UI thread, then a
        // final continuation that runs whether or not the earlier steps succeeded. A true return
        // means a load started, not that it succeeded.
        task.onSuccess(new AdIconLoader(this), AdManager.LOADER_EXECUTOR).onSuccess(new AdIconLoadedContinuation(this), Task.UI_THREAD_EXECUTOR).continueWith(new LoadNewAdContinuation(this, "requestAds"));
        return true;
    }
}
