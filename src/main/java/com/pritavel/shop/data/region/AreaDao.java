/*
 * Looks up rows of the province_city_area table through the shared AddressDatabase in three ways:
 * by name within a province and city, by city for a list ordered by id, or by id for the name
 * alone. Whenever a cursor was obtained, each method closes it and then the shared database handle
 * in finally, and AddressDatabase.query reopens the handle on the next call. Failures are printed
 * and yield an empty Region, an empty list or an empty string.
 */
package com.pritavel.shop.data.region;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class AreaDao {
    private String listSql = "SELECT * FROM province_city_area where city_id =? ORDER BY id ";
    private String idSql = "SELECT * FROM province_city_area where id =?";
    private String nameSql = "SELECT * FROM province_city_area where name=? and prov_id=? and city_id=?";
    private AddressDatabase database;

    public AreaDao(Context context) {
        database = AddressDatabase.getInstance(context);
    }

    public void close() {
        if (null != database) {
            database.close();
        }
    }

    public Region findByName(String name,String provinceId, String cityId) {
        Region model=new Region();
        String[] param = { name,provinceId, cityId };
        Cursor cursor = null;
        try {
            cursor = database.query(nameSql, param);
            // The loop breaks after one pass, so only the first matching row is read. With no
            // match, or a null cursor whose NullPointerException is caught, the model keeps id 0
            // and a null name.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                model.id = cursor.getInt(cursor.getColumnIndex("id"));
                model.name = cursor.getString(cursor.getColumnIndex("name"));
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
                // Closing the shared handle affects every DAO that uses AddressDatabase until the
                // next query reopens it.
                close();
            }
        }
        return model;
    }

    public List<Region> listByCityId(String cityId) {
        List<Region> list = new ArrayList<Region>();
        String[] param = { cityId };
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
                // A name is returned only for exactly one match; zero or several rows give the
                // empty string.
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
