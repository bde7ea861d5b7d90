// Stand-in for Login with Amazon's MAPLog: its log lines go to logcat.
package com.amazon.identity.auth.device.utils;

import android.util.Log;

public final class b {
    private b() {
    }

    public static void c(String tag, String message) {
        Log.i(tag, message);
    }

    public static void d(String tag, String message) {
        Log.w(tag, message);
    }
}
