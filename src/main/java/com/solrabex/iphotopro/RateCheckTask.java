/*
 * Runs the rate-prompt check off the main thread and, if the check says yes, shows the dialog on
 * the main thread.
 */
package com.solrabex.iphotopro;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;

final class RateCheckTask extends AsyncTask<Void, Void, Boolean> {
    final Activity activity;
    final Bundle bundle;

    RateCheckTask(Activity activity, Bundle bundle) {
        super();
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Runs on the executor thread because the check reads and writes shared preferences.
        return RateDialogHelper.shouldShowRate(this.activity, this.bundle);
    }

    @Override
    protected void onPostExecute(Boolean shouldShow) {
        // Unboxing cannot fail, because shouldShowRate returns a primitive.
        if(shouldShow) {
            RateDialogHelper.showRateDialog(this.activity);
        }
    }
}
