// Stand-in for the Simple Facebook wrapper's OnActionListener<T> (obfuscated com.e.a.a.c.a_2): a(T) onComplete,
// a(String) onFail, a(Throwable) onException, b() the result type.
package com.e.a.a.c;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class a_2<T> {
    public void a(T result) {
    }

    public void a(String reason) {
    }

    public void a(Throwable throwable) {
    }

    public Type b() {
        Type type = getClass().getGenericSuperclass();
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : null;
    }
}
