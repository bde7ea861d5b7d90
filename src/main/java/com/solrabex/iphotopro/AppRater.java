package com.solrabex.iphotopro;

import android.app.Activity;

import com.quadero.util.IntentUtils;

/**
 * Sends the user to the app's store page to rate it.
 */
public class AppRater {
    public static void rateApp(Activity activity) {
        FotosApp.getInstance().logEvent("rate_app");
        IntentUtils.openInMarket(activity);
    }
}
