package com.solrabex.iphotopro.util;

import android.content.Context;

/**
 * Utility class, that wraps a context.  Subclass will typically provide their own context-dependent
 * interface.  This is essentially a companion class to {@link LazySingleton}.
 */
public class ContextHolder {

    /**
     * A context instance, wrapped by this object.  Is an app. context.
     */
    protected final Context appContext;

    protected ContextHolder(Context context) {
        appContext = context.getApplicationContext();
    }
}
