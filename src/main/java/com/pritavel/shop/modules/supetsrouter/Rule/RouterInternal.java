/*
 * Maps schemes to Rules in one HashMap guarded by the instance lock. router and invoke look the
 * rule up by path prefix and pass the path on to it, throwing IllegalArgumentException when none
 * matches. resolveRouter answers false instead of throwing. router returns this, so mappings can
 * be chained.
 */
package com.pritavel.shop.modules.supetsrouter.Rule;

import android.content.Context;

import java.util.HashMap;

/**
 * Singleton rule table behind Router. Rules are added under a scheme such as
 * ActivityRule.ACTIVITY_SCHEME, and a path goes to the rule whose scheme it starts with, e.g.
 * "activity://main" to the rule added under "activity://".
 */
public class RouterInternal {
    /**
     * Created when the class loads, so get() needs no locking.
     */
    private static final RouterInternal INSTANCE = new RouterInternal();

    /**
     * Read and written only through the synchronized addRule and getRule.
     */
    private final HashMap<String, Rule> rules = new HashMap<>();

    private RouterInternal() {
    }

    public static RouterInternal get() {
        return INSTANCE;
    }

    /**
     * Adding a rule under a scheme again replaces the earlier one.
     */
    public synchronized void addRule(String scheme, Rule rule) {
        rules.put(scheme, rule);
    }

    /**
     * The rule for path's scheme, or null when none was added.
     */
    public synchronized Rule getRule(String path) {
        if (path == null) {
            return null;
        }
        // Schemes are tried in the map's iteration order, which HashMap leaves unspecified; the
        // first scheme that path starts with is taken.
        for (String scheme : rules.keySet()) {
            if (path.startsWith(scheme)) {
                return rules.get(scheme);
            }
        }
        return null;
    }

    /**
     * Maps path to clazz in the rule for its scheme.
     *
     * @throws IllegalArgumentException when no rule was added for the path's scheme
     */
    public <T> RouterInternal router(String path, Class<T> clazz) {
        // Only the lookup in ruleFor holds the lock; the rule's own router call runs outside it.
        ruleFor(path).router(path, clazz);
        return this;
    }

    /**
     * What the rule for path's scheme builds for it, an Intent in the given rules.
     *
     * @throws IllegalArgumentException when no rule was added for the path's scheme
     */
    public <V> V invoke(Context context, String path) {
        // The cast is unchecked, so V is whatever type the caller assigns the result to, and a
        // wrong type fails at the caller with ClassCastException.
        return (V) ruleFor(path).invoke(context, path);
    }

    /**
     * True when a rule for path's scheme has a class for path.
     */
    public boolean resolveRouter(String path) {
        Rule rule = getRule(path);
        // Short-circuits, so a path without a rule gives false rather than an exception.
        return rule != null && rule.resolveRule(path);
    }

    private Rule ruleFor(String path) {
        Rule rule = getRule(path);
        if (rule == null) {
            throw new IllegalArgumentException("No rule for " + path);
        }
        return rule;
    }
}
