/*
 * Maps path strings to component classes and builds explicit Intents for them, while subclasses
 * choose the exception raised for an unknown path.
 */
package com.pritavel.shop.modules.supetsrouter.Rule;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class BaseIntentRule<T> implements Rule<T, Intent> {
    private HashMap<String, Class<T>> mIntentRules;

    public BaseIntentRule() {
        mIntentRules = new HashMap<>();
    }

    @Override
    public boolean resolveRule(String path) {
        return mIntentRules.get(path) != null;
    }

    @Override
    public Intent invoke(Context context, String path) {
        Class<T> rule = mIntentRules.get(path);
        if (rule == null) {
            // The shown subclasses throw here, so execution does not reach the Intent constructor
            // with a null class.
            throwException(path);
        }

        return new Intent(context, rule);
    }

    @Override
    public void router(String path, Class<T> tClass) {
        // Registering a path again replaces its earlier class.
        mIntentRules.put(path, tClass);
    }

    @Override
    public Class<T> get(String path) {
        return mIntentRules.get(path);
    }

    public abstract void throwException(String errorMsg);
}
