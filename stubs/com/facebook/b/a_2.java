// Stand-in for the Facebook SDK's AppEventsLogger (obfuscated com.facebook.b.a_2): c(Context) newLogger,
// a(name, params) logEvent, a(Context) activateApp, b(Context) deactivateApp. Events are written to logcat.
package com.facebook.b;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class a_2 {
    private static final String TAG = "AppEventsLogger";

    private a_2() {
    }

    public static a_2 c(Context context) {
        return new a_2();
    }

    public void a(String eventName, Bundle parameters) {
        Log.i(TAG, "event " + eventName + " " + parameters);
    }

    public static void a(Context context) {
        Log.i(TAG, "activateApp " + context);
    }

    public static void b(Context context) {
        Log.i(TAG, "deactivateApp " + context);
    }
}
