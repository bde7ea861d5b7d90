package com.solrabex.iphotopro.facebook;

import java.lang.reflect.Type;

/**
 * Result callback that supplies its result type explicitly.
 *
 * @param <T> the result type
 */
public class FacebookTypedCallback<T> extends FacebookResultCallback<T> {
    private Class<T> clazz;

    public FacebookTypedCallback(Class<T> clazz) {
        this.clazz = clazz;
    }
    /**
     * Supplies the result type as a concrete class, because T is erased at runtime for an instance
     * created without a typed subclass.
     */
    @Override
    public Type getGenericType() {
        return clazz;
    }
}
