package com.huawei.updatesdk.sdk.service.c.a;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Stand-in for an obfuscated class of the Huawei update SDK (not served by any registry): the
 * base of a store response. j(int)/n() set and read the response code, m(int)/o() the store's
 * return code (rtnCode_); k(a_2) and l(String) take the kind of error and its text and keep
 * nothing (nothing reads them). c(JSONObject) fills each field whose name ends in "_" from the
 * JSON key of that name without the "_" (numbers, booleans, strings, and nested responses of
 * this kind); f() is a hook run after a response was read, empty here.
 */
public class d_2 {

    /**
     * The kind of error a request ended with.
     */
    public enum a_2 {
        NO_NETWORK, JSON_ERROR, CONNECT_EXCEPTION, IO_EXCEPTION, PARAM_ERROR, UNKNOWN_EXCEPTION, NO_PROGUARD
    }

    private int responseCode;
    private int rtnCode_;

    public d_2() {
    }

    public int n() {
        return responseCode;
    }

    public int o() {
        return rtnCode_;
    }

    public void j(int responseCode) {
        this.responseCode = responseCode;
    }

    public void k(a_2 errCause) {
    }

    public void l(String errMsg) {
    }

    public void m(int rtnCode) {
        this.rtnCode_ = rtnCode;
    }

    public void f() {
    }

    public void c(JSONObject json)
            throws JSONException, ClassNotFoundException, InstantiationException, IllegalAccessException {
        for (Class<?> cls = getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                String name = field.getName();
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())
                        || !name.endsWith("_") || name.length() < 2) {
                    continue;
                }
                String key = name.substring(0, name.length() - 1);
                if (!json.has(key) || json.isNull(key)) {
                    continue;
                }
                field.setAccessible(true);
                Class<?> type = field.getType();
                if (type == int.class || type == Integer.class) {
                    field.set(this, json.getInt(key));
                } else if (type == long.class || type == Long.class) {
                    field.set(this, json.getLong(key));
                } else if (type == double.class || type == Double.class) {
                    field.set(this, json.getDouble(key));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(this, json.getBoolean(key));
                } else if (type == String.class) {
                    field.set(this, json.getString(key));
                } else if (d_2.class.isAssignableFrom(type)) {
                    d_2 nested = (d_2) type.newInstance();
                    nested.c(json.getJSONObject(key));
                    field.set(this, nested);
                }
            }
        }
    }
}
