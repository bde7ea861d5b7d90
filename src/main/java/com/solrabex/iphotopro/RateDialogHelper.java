/*
 * Decides whether to ask the user to rate the app, and shows that prompt. checkRateAsync starts a
 * RateCheckTask whose background step calls shouldShowRate, which counts fresh launches in private
 * preferences. When that returns true, the task's post step calls showRateDialog on the activity.
 */
package com.solrabex.iphotopro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;

import com.solrabex.iphotopro.util.AsyncUtil;

public class RateDialogHelper {
    public RateDialogHelper() {
        super();
    }

    public static AsyncTask<Void, Void, Boolean> checkRateAsync(Activity activity, Bundle bundle) {
        RateCheckTask task = new RateCheckTask(activity, bundle);
        // Runs on the app's shared executor from AsyncUtil rather than the AsyncTask default.
        return task.executeOnExecutor(AsyncUtil.executor);
    }

    protected static void showRateDialog(Activity activity) {
        // The check finishes after background work, so the activity may already be closing; no
        // dialog is shown then.
        if(!activity.isFinishing()) {
            FotosApp.getInstance().logEvent("request_rate");
            AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.rate_stars).setMessage(R.string.rate_why).setPositiveButton(R.string.rate_now, new RateNowClickListener("request_rate_now_click", activity)).setNegativeButton(android.R.string.cancel, null).show();
            // Touches outside no longer dismiss the dialog; only a button or back closes it.
            dialog.setCanceledOnTouchOutside(false);
            Drawable icon = ThemedActivity.getTintedDrawable(activity, R.drawable.ic_favorite);
            // getButton returns the button only after show(); the tinted icon goes at the start of
            // the positive button.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
    }

    public static boolean shouldShowRate(Activity activity, Bundle savedState) {
        boolean show = true;
        // A non-null saved state means the activity is being recreated rather than freshly
        // launched. Such a launch is not counted and never prompts.
        if(savedState == null) {
            SharedPreferences prefs = activity.getSharedPreferences(RateDialogHelper.class.getSimpleName(), Context.MODE_PRIVATE);
            // The count is stored before deciding, so every fresh launch counts whether or not the
            // dialog appears.
            int openCount = prefs.getInt("openCount", 0) + 1;
            prefs.edit().putInt("openCount", openCount).apply();
            // Ask on the 3rd, 15th and 45th launch, then on every 80th
            switch(openCount) {
                case 3: 
                case 15: 
                case 45: {
                    return show;
                }
                default: {
                    // Example: counts 80 and 160 show the dialog and 81 does not; count 3 returns
                    // early in the case above.
                    if(openCount % 80 != 0) {
                        show = false;
                    }

                    break;
                }
            }

            return show;
        }

        return false;
    }
}
