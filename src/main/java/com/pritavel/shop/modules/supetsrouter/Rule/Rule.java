/*
 * Contract for mapping paths to classes of T and producing a V for each path.
 */
package com.pritavel.shop.modules.supetsrouter.Rule;

import android.content.Context;

public interface Rule<T, V> {
    boolean resolveRule(String path);

    V invoke(Context context, String path);

    void router(String path, Class<T> tClass);

    Class<T> get(String path);
}
