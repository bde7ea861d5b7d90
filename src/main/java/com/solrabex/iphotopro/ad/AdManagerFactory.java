/*
 * Tells LazySingleton how to build the AdManager from a context.
 */
package com.solrabex.iphotopro.ad;

import android.content.Context;

import com.solrabex.iphotopro.util.LazySingleton;

final class AdManagerFactory extends LazySingleton<AdManager> {
    AdManagerFactory() {
        super();
    }

    @Override
    protected AdManager createInstance(Context context) {
        return new AdManager(context);
    }
}
