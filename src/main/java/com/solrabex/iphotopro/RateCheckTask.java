package com.solrabex.iphotopro;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;

final class RateCheckTask extends AsyncTask {
    final Activity activity;
    final Bundle bundle;

    RateCheckTask(Activity activity, Bundle bundle) {
        super();
        this.activity = activity;
        this.bundle = bundle;
    }

    protected Boolean checkRateEligibility(Void... params) {
        return Boolean.valueOf(RateDialogHelper.shouldShowRate(this.activity, this.bundle));
    }

    protected void onCheckResult(Boolean shouldShow) {
        if(shouldShow.booleanValue()) {
            RateDialogHelper.showRateDialog(this.activity);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.checkRateEligibility((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.onCheckResult((Boolean)result);
    }
}
