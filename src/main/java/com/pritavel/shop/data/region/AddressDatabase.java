/*
 * Gives read access to a bundled SQLite address database kept as the app-private file address.db,
 * which is copied from the raw resource miy when missing. The single instance comes from
 * getInstance. Its constructor replaces the file when preferences flag an upgrade. query recreates
 * the file if it is absent, opens the handle lazily and runs raw SQL. close releases the handle,
 * and the next query opens it again.
 */
package com.pritavel.shop.data.region;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pritavel.shop.R;
import com.pritavel.shop.data.setup.AppPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AddressDatabase {

    private static AddressDatabase instance;
    private Context context;
    private SQLiteDatabase database;

    private AddressDatabase(Context context) {
        this.context = context;

        // On upgrade the old file is deleted first so the copy below writes the new resource. If
        // anything throws, the upgrade is not marked and the flag stays set.
        if (AppPreferences.needsAddressDbUpgrade()) {
            try {
                File oldfile = this.context.getFileStreamPath("address.db");
                if (oldfile != null && oldfile.exists()) {
                    oldfile.delete();
                }

                File file = this.context.getFileStreamPath("address.db");
                if (!file.exists()) {
                    InputStream is = this.context.getResources().openRawResource(R.raw.miy);
                    FileOutputStream fos = new FileOutputStream(file);
                    byte[] buffer = new byte[10 * 1024];
                    int count = 0;
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                    fos.close();
                    is.close();
                }
                AppPreferences.markAddressDbUpgraded();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public Cursor query(String sql, String[] args) {
        try {
            File file = context.getFileStreamPath("address.db");
            if (!file.exists()) {
                InputStream is = context.getResources().openRawResource(R.raw.miy);
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buffer = new byte[10 * 1024];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
            }
            // The handle is opened once and reused by later calls until close releases it.
            if (database == null || !database.isOpen()) {
                database = SQLiteDatabase.openOrCreateDatabase(file.getAbsolutePath(), null);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // A failed copy or open leaves database null, so the method returns null instead of a
            // cursor and callers must handle that.
            database = null;
        }

        if (database != null) {
            return database.rawQuery(sql, args);
        }
        return null;
    }

    public static AddressDatabase getInstance(Context context) {
        if (instance == null) {
            // The first caller's context is kept for the life of the instance; contexts passed
            // later are ignored.
            instance = new AddressDatabase(context);
        }
        return instance;
    }

    public void close() {
        if (null != database && database.isOpen()) {
            database.close();
        }
    }
}
