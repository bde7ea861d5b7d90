/*
 * Reads the experiment's ad placement from the AdPlacement debug setting as an enum constant name,
 * and can tag analytics parameters with it. The placement is re-read on every call, so a debug
 * setting change takes effect without a restart.
 */
package com.solrabex.iphotopro.experiments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.solrabex.iphotopro.debug.DebugSetting;
import com.solrabex.iphotopro.debug.DebugSettings;
import com.solrabex.iphotopro.util.BundleBuilder;
import com.solrabex.iphotopro.util.ContextHolder;
import com.solrabex.iphotopro.util.LazySingleton;

public class AdPlacementExperiment extends ContextHolder {
    AdPlacementExperiment(Context appContext) {
        super(appContext);
    }

    public static final LazySingleton<AdPlacementExperiment> holder = new LazySingleton<AdPlacementExperiment>() {
        @Override
        protected AdPlacementExperiment createInstance(Context appContext) {
            return new AdPlacementExperiment(appContext);
        }
    };

    public static AdPlacementExperiment get(Context context) {
        return holder.get(context);
    }

    // puts the name of the current placement under "adPlacement"
    public Bundle addPlacement(Bundle params) {
        return BundleBuilder
                .wrap(params).putString("adPlacement", getPlacement().name())
                .build();
    }

    public AdPlacement getPlacement() {
        String value = DebugSettings.get(appContext).getValue(DebugSetting.AdPlacement);
        // An empty value, or a name with no matching constant (valueOf throws and the error is
        // logged), falls back to Albums. For example, "SyncTab" returns SyncTab, while "synctab"
        // returns Albums because matching is case-sensitive.
        if (!TextUtils.isEmpty(value)) {
            try {
                return AdPlacement.valueOf(value);
            } catch (Exception e) {
                Log.e("Experiments", "", e);
            }
        }

        return AdPlacement.Albums;
    }
}
