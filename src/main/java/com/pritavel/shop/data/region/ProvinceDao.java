/*
 * Lists provinces and resolves province names by id from the province table in the shared
 * AddressDatabase. After each query that returns a cursor, it closes the cursor and the shared
 * handle. Errors are printed and produce an empty list or an empty string.
 */
package com.pritavel.shop.data.region;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class ProvinceDao {
    private String listSql = "SELECT * FROM province where ty_id >? and status=1 ORDER BY id ";
    private String idSql = "SELECT * FROM province where id =?";
    private AddressDatabase database;

    public ProvinceDao(Context context) {
        database = AddressDatabase.getInstance(context);
    }

    public void close() {
        if (null != database) {
            database.close();
        }
    }

    public List<Region> listAll() {
        List<Region> list = new ArrayList<Region>();
        // Binds 0 to ty_id > ?, so the list holds rows with a positive ty_id and status 1, ordered
        // by id.
        String[] param = { "0" };
        Cursor cursor = null;
        try {
            cursor = database.query(listSql, param);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Region model = new Region();
                model.id = cursor.getInt(cursor.getColumnIndex("id"));
                model.name = cursor.getString(cursor.getColumnIndex("name"));
                list.add(model);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
                // The next AddressDatabase.query reopens the handle closed here.
                close();
            }
        }
        return list;
    }

    public String getNameById(String id) {
        String[] params = { id };
        String name = "";
        Cursor cursor = null;
        try {
            cursor = database.query(idSql, params);
            if (cursor != null) {
                cursor.moveToFirst();
                // Zero rows, or several rows with this id, give the empty string.
                if (cursor.getCount() == 1) {
                    name = cursor.getString(cursor.getColumnIndex("name"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
                close();
            }
        }
        return name;
    }
}
