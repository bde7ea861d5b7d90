// Stand-in for Login with Amazon's MAPLog: its log lines go to logcat.
package com.amazon.identity.auth.device.utils;

import android.util.Log;

public final class MAPLog {
    private MAPLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
