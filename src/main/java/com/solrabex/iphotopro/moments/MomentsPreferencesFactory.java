/*
 * Lazily builds the shared MomentsPreferences for a context; createInstance delegates to create,
 * which a subclass can override to supply another instance.
 */
package com.solrabex.iphotopro.moments;

import android.content.Context;

import com.solrabex.iphotopro.util.LazySingleton;

final class MomentsPreferencesFactory extends LazySingleton<MomentsPreferences> {
    @Override
    protected MomentsPreferences createInstance(Context context) {
        return create(context);
    }

    protected MomentsPreferences create(Context context) {
        return new MomentsPreferences(context);
    }
}
