/*
 * Application subclass that records version info at startup, initializes the Facebook SDK and
 * keeps one app-wide event logger. Every logging helper funnels into logEventWithParams, which
 * adds placement data and posts the actual log call to the UI thread.
 */
package com.solrabex.iphotopro;

import bolts.Task;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.solrabex.iphotopro.drawable.ImageLoader;
import com.solrabex.iphotopro.experiments.AdPlacementExperiment;
import com.solrabex.iphotopro.util.BundleBuilder;
import com.solrabex.iphotopro.moments.MomentsPreferences;

public class FotosApp extends Application {
    private static final String logTag = FotosApp.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance returns this object from here on; before onCreate it returns
        // null.
        instance = this;

        MomentsPreferences prefs = MomentsPreferences.getInstance(this);
        prefs.saveFirstInstalledVersion();
        Log.i(logTag, String.format("CurrentVersion=%d, FirstInstalledVersion=%d",
                prefs.readVersionCode(), prefs.getFirstInstalledVersion()));

        // The SDK is initialized before the logger is created on the next line.
        com.facebook.FacebookSdk.sdkInitialize(this);
        analytics = com.facebook.appevents.AppEventsLogger.newLogger(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ImageLoader.INSTANCE.clearCache();
    }

    private static FotosApp instance = null;

    public static FotosApp getInstance() {
        return instance;
    }

    com.facebook.appevents.AppEventsLogger analytics;

    public void logEvent(final String name) {
        logEventWithParams(name, new Bundle());
    }

    public void logEventWithParams(final String name, final Bundle params) {
        Log.i(logTag, "logEvent, name=" + name + ", params=" + params);
        // Only the bundle returned by the experiment is logged, not the params passed in.
        final Bundle p = AdPlacementExperiment.get(this).addPlacement(params);
        // The logger call runs later on the UI thread via the Bolts executor, after this method
        // returns.
        Task.UI_THREAD_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                analytics.logEvent(name, p);
            }
        });
    }

    public void logEventWithInt(final String name, final String key, final int value) {
        logEventWithParams(name, BundleBuilder.create().putInt(key, value).build());
    }

    public void logEventWithBoolean(final String name, final String key, final boolean value) {
        // Booleans are logged as ints: true is 1, false is 0.
        logEventWithInt(name, key, value ? 1 : 0);
    }
}
