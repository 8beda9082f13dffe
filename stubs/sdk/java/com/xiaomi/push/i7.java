package com.xiaomi.push;

import android.content.Context;

/**
 * Stand-in for an obfuscated helper of the Xiaomi push SDK (not served by any registry): c(...)
 * loads a class by name, through the context's class loader when the first argument is a
 * Context.
 */
public class i7 {

    public static Class<?> c(Object context, String className) throws ClassNotFoundException {
        if (context instanceof Context) {
            return Class.forName(className, true, ((Context) context).getClassLoader());
        }
        return Class.forName(className);
    }
}
