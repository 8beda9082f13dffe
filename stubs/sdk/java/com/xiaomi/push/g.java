package com.xiaomi.push;

/**
 * Stand-in for an obfuscated class of the Xiaomi push SDK (not served by any registry): holds the
 * notification-permission states the app answers with.
 */
public class g {

    public enum a {
        UNKNOWN, ALLOWED, NOT_ALLOWED
    }
}
