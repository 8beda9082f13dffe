package app.push.common.util.log;

import android.util.Log;

/**
 * Stand-in for the logger of the same vendor push SDK as app.push.client (renamed package; not
 * served by any registry). Writes to the Android log under the tag "PushLog".
 */
public class Logger {

    private static final String TAG = "PushLog";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logException(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
