// Stand-in for the Simple Facebook wrapper's OnActionListener<T>: onComplete, onFail, onException, and
// getGenericType, the result type.
package com.sromku.simple.fb.listeners;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class OnActionListener<T> {
    public void onComplete(T result) {
    }

    public void onFail(String reason) {
    }

    public void onException(Throwable throwable) {
    }

    public Type getGenericType() {
        Type type = getClass().getGenericSuperclass();
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : null;
    }
}
