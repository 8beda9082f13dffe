/*
 * Names the Weibo token preferences file and offers only clearing it, through BasePref.clear with
 * that name.
 */
package com.pritavel.pet.threepartybase.storage;

/**
 * The preferences file that holds the Weibo sign-in. Logout clears it, so the next Weibo share
 * has to authorize again.
 */
public class WeiboPref extends BasePref {

    private static final String WEIBO_TOKEN_PREF = "weibo_auth_token";

    public static void clear() {
        clear(WEIBO_TOKEN_PREF);
    }
}
