/*
 * Forwards registration, lookup and invocation to the instance that RouterInternal.get() returns,
 * so every caller shares one path table.
 */
package com.pritavel.shop.modules.supetsrouter.Rule;

import android.content.Context;

public class Router {
    public static <T> RouterInternal router(String path, Class<T> clazz) {
        return RouterInternal.get().router(path, clazz);
    }

    public static <V> V invoke(Context context, String path) {
        return RouterInternal.get().invoke(context, path);
    }

    public static RouterInternal addRule(String path, Rule rule) {
        RouterInternal routerInternal = RouterInternal.get();
        routerInternal.addRule(path, rule);
        return routerInternal;
    }

    public static boolean resolveRouter(String path) {
        return RouterInternal.get().resolveRouter(path);
    }

    /**
     * Returns the class registered for the path by whichever rule RouterInternal finds for it, or
     * null when no rule is found, and instantiates nothing.
     */
    public static Class<?> invoke(String path) {
        RouterInternal routerInternal = RouterInternal.get();
        Rule rule = routerInternal.getRule(path);
        return rule != null ? rule.get(path) : null;
    }
}
