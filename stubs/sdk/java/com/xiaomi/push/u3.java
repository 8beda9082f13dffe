package com.xiaomi.push;

/**
 * Stand-in for an obfuscated exception of the Xiaomi push SDK (not served by any registry): wraps
 * the failure underneath, which c() returns.
 */
public class u3 extends Exception {

    private static final long serialVersionUID = 1L;

    public u3(Throwable cause) {
        super(cause);
    }

    public Throwable c() {
        return getCause();
    }
}
