/*
 * Builds one error line from a message, an optional sequence and alternating key-value arguments,
 * then passes it to Log.e.
 */
package app.network.log;

import android.util.Log;

/**
 * Error log of the network strategy code (app.strategy), written to the Android log.
 */
public class Logger {

    /**
     * Writes msg under tag, prefixed with the request sequence when there is one, then the
     * key-value pairs, e.g. e("t", "strategy ban!", null, "strategy", s) logs
     * "strategy ban! strategy:" followed by s. A trailing key without a value is written alone.
     */
    public static void e(String tag, String msg, String seq, Object... keyValues) {
        StringBuilder line = new StringBuilder();
        if (seq != null) {
            line.append('[').append(seq).append("] ");
        }
        line.append(msg);
        if (keyValues != null) {
            // Steps by two so even indexes are keys and odd ones their values; ("a", 1, "b")
            // appends " a:1 b".
            for (int i = 0; i < keyValues.length; i += 2) {
                line.append(' ').append(keyValues[i]);
                if (i + 1 < keyValues.length) {
                    // A null value is appended as "null" by StringBuilder.
                    line.append(':').append(keyValues[i + 1]);
                }
            }
        }
        Log.e(tag, line.toString());
    }
}
