// Stand-in for the Facebook SDK's FacebookSdk (obfuscated com.facebook.p): a(Context) sdkInitialize.
// Plain: there is no Facebook SDK or server here, so initializing only notes it in the log.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class p {
    private p() {
    }

    public static void a(Context context) {
        Log.i("FacebookSdk", "sdkInitialize (local stand-in) for " + context.getPackageName());
    }
}
