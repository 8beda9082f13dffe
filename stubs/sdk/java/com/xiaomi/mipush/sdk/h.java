package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.push.d5;

/**
 * Stand-in for an obfuscated class of the Xiaomi push SDK (not served by any registry): the
 * "tiny data" upload client. b() is the instance, d() tells whether c(Context) has set it up.
 * There is no Xiaomi push service here to take the data, so f(d5) uploads nothing and answers
 * false.
 */
public class h {

    private static final h instance = new h();

    private Context context;

    private h() {
    }

    public static h b() {
        return instance;
    }

    public boolean d() {
        return context != null;
    }

    public void c(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            context = context.getApplicationContext();
        }
        this.context = context;
    }

    public boolean f(d5 item) {
        return false;
    }
}
