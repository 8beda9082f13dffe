package com.anthonycr.grant;

/**
 * Stand-in for the Grant permissions library's manager (obfuscated name; not served by any
 * registry). a() is the instance; BaseActivity hands it each permission result (b) and calls c()
 * when a screen goes away. Nothing in the app asks for a permission through this manager, so no
 * request waits for a result and there is nothing to release: b and c do nothing.
 */
public class a_2 {

    private static final a_2 instance = new a_2();

    private a_2() {
    }

    public static a_2 a() {
        return instance;
    }

    public void b(String[] permissions, int[] grantResults) {
    }

    public static void c() {
    }
}
