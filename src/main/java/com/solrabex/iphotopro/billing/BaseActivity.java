package com.solrabex.iphotopro.billing;

import android.content.Intent;
import android.util.Log;

import com.solrabex.iphotopro.ThemedActivity;

/**
 * Themed activity that can host a purchase: activity results go on to the {@link PurchaseManager}.
 * It is also the purchase target and the ad host.
 */
public abstract class BaseActivity extends ThemedActivity {

    /**
     * Defaults to the simple class name. Subclasses can override it to change the name logged on
     * each resume.
     */
    protected String getScreenName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("BaseActivity", "screen=" + getScreenName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The purchase manager sees every activity result before the superclass handles it.
        PurchaseManager.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
