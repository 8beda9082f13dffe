/*
 * Writes one Serializable per key to a temp file and then renames it over the real name, so the
 * real file never holds a half-written object. It needs a Context from AppContextHolder and
 * returns after logging when there is none. Every failure goes through Logger.e with the key. save
 * is the per-host shortcut that names the file after the host.
 */
package app.strategy;

import android.content.Context;

import app.context.AppContextHolder;
import app.network.log.Logger;
import app.network.stats.PersistStat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Writes strategy data as serialized objects, one file per key, in the app's files directory
 * under "strategy". A failed write is logged and leaves the earlier file in place.
 */
class StrategyPersister {
    private static final String TAG = "awcn.StrategyPersister";
    private static final String DIR = "strategy";

    /**
     * stat, if given, tells what is written; it is named in the log when the write fails.
     */
    static void persist(Serializable data, String key, PersistStat stat) {
        AppContextHolder holder = AppContextHolder.getInstance();
        Context context = holder == null ? null : holder.getContext();
        if (context == null) {
            Logger.e(TAG, "persist failed, no context", null, "key", key);
            return;
        }
        File dir = new File(context.getFilesDir(), DIR);
        File file = new File(dir, key);
        // Sits beside the target: key "protocol_a.com" is first written to protocol_a.com.tmp.
        File temp = new File(dir, key + ".tmp");
        ObjectOutputStream out = null;
        try {
            // A false from mkdirs is an error only because isDirectory was already false.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            out = new ObjectOutputStream(new FileOutputStream(temp));
            out.writeObject(data);
            // Closed before the rename so every byte is flushed; setting out to null keeps the
            // finally block from closing it twice.
            out.close();
            out = null;
            // A failed rename throws into the catch below, which deletes the temp file and leaves
            // the earlier file under the real name.
            if (!temp.renameTo(file)) {
                throw new IOException("cannot rename " + temp);
            }
        } catch (IOException e) {
            // NotSerializableException is an IOException too, so an object that cannot be
            // serialized is logged here; type is null when no stat was given, as in save.
            Logger.e(TAG, "persist failed", null, "key", key, "type", stat == null ? null : stat.type, "error", e);
            temp.delete();
        } finally {
            if (out != null) {
                try {
                    // Reached only when the stream constructor or writeObject threw; a close
                    // failure is ignored because the write has already failed.
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Persists the latest protocol of host.
     */
    void save(String host, Protocol protocol) {
        // The file is named "protocol_" plus the host, e.g. protocol_example.com, and no stat is
        // passed.
        persist(protocol, "protocol_" + host, null);
    }
}
