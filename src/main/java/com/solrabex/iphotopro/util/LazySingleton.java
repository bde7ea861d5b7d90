/*
 * Double-checked locking creates the instance at most once, and volatile makes the fully built
 * object visible to threads that skip the lock.
 */
package com.solrabex.iphotopro.util;

import android.content.Context;

/**
 * Utility class, that helps abstracting a lazily-initialized singleton instance.
 *
 */
public abstract class LazySingleton<T extends ContextHolder> {

    private volatile T instance;

    protected abstract T createInstance(Context context);

    public T get(Context context) {
        if (instance == null) {
            synchronized(this) {
                if (instance == null) {
                    // createInstance always receives the application context, never the caller's
                    // own context.
                    instance = createInstance(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
