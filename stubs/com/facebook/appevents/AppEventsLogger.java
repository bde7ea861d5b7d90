// Stand-in for the Facebook SDK's AppEventsLogger: newLogger, logEvent, activateApp, deactivateApp.
// Events are written to logcat.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i(TAG, "event " + eventName + " " + parameters);
    }

    /**
     * Nothing is sent anywhere; Facebook's activateApp reports the app launch to its servers.
     */
    public static void activateApp(Context context) {
        Log.i(TAG, "activateApp " + context);
    }

    public static void deactivateApp(Context context) {
        Log.i(TAG, "deactivateApp " + context);
    }
}
