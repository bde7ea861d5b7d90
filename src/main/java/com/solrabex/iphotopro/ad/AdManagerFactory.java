package com.solrabex.iphotopro.ad;

import android.content.Context;

import com.solrabex.iphotopro.util.ContextHolder;
import com.solrabex.iphotopro.util.LazySingleton;

final class AdManagerFactory extends LazySingleton {
    AdManagerFactory() {
        super();
    }

    protected AdManager createManager(Context context) {
        return new AdManager(context);
    }

    @Override
    protected ContextHolder createInstance(Context context) {
        return this.createManager(context);
    }
}
