package com.solrabex.iphotopro.host;

import com.solrabex.iphotopro.util.LazySingleton;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Robolectric keeps static state between tests: drops the app singletons that the given classes hold
 * (their LazySingleton holders and their static fields of their own type), so they come back bound to
 * the current test's application.
 */
public final class Singletons {

    private Singletons() {
    }

    public static void clear(Class<?>... owners) throws Exception {
        // LazySingleton's field is read by its name "instance"; renaming it breaks this clearing.
        Field instance = LazySingleton.class.getDeclaredField("instance");
        instance.setAccessible(true);
        for (Class<?> owner : owners) {
            for (Field field : owner.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                if (LazySingleton.class.isAssignableFrom(field.getType())) {
                    // The holder stays; only its cached instance is nulled, so the next get
                    // rebuilds it.
                    instance.set(field.get(null), null);
                } else if (field.getType() == owner && !Modifier.isFinal(field.getModifiers())) {
                    field.set(null, null);
                }
            }
        }
    }
}
