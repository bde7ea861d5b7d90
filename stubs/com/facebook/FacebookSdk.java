// Stand-in for the Facebook SDK's FacebookSdk: sdkInitialize(Context).
// Plain: there is no Facebook SDK or server here, so initializing only notes it in the log.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        Log.i("FacebookSdk", "sdkInitialize (local stand-in) for " + context.getPackageName());
    }
}
