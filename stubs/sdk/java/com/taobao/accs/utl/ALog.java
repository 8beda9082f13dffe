package com.taobao.accs.utl;

import android.util.Log;

/**
 * Stand-in for the Taobao ACCS push SDK's logger ALog (not served by any registry). Writes to
 * the Android log: d at debug, f at info, e at error level. The trailing arguments are key/value
 * pairs; a Throwable among them is logged with its stack trace.
 */
public class ALog {

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args), throwable(args));
    }

    public static void f(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args), throwable(args));
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args), throwable(args));
    }

    private static String format(String msg, Object... args) {
        StringBuilder line = new StringBuilder(String.valueOf(msg));
        if (args != null) {
            boolean key = true;
            for (Object arg : args) {
                if (arg instanceof Throwable) {
                    continue;
                }
                line.append(key ? " " : "=").append(arg);
                key = !key;
            }
        }
        return line.toString();
    }

    private static Throwable throwable(Object... args) {
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof Throwable) {
                    return (Throwable) arg;
                }
            }
        }
        return null;
    }
}
