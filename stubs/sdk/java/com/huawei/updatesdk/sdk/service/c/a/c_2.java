package com.huawei.updatesdk.sdk.service.c.a;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for an obfuscated class of the Huawei update SDK (not served by any registry): the
 * base of a store request. d(String) sets the request's method name and c() reads it. a() makes
 * the request body: it first calls b() (the hook where a subclass fills in its values), then
 * sends each non-null field whose name ends in "_" as name=value pairs (name without the "_",
 * value URL-encoded, joined by "&", in name order).
 */
public class c_2 {

    private String method_;

    /**
     * The method name.
     */
    public String c() {
        return method_;
    }

    public void d(String method) {
        this.method_ = method;
    }

    /**
     * Called by a() before the fields are read.
     */
    protected void b() {
    }

    public String a() throws IllegalAccessException, IllegalArgumentException {
        b();
        Map<String, String> values = new TreeMap<String, String>();
        for (Class<?> cls = getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                String name = field.getName();
                if (Modifier.isStatic(field.getModifiers()) || !name.endsWith("_") || name.length() < 2) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(this);
                String key = name.substring(0, name.length() - 1);
                if (value != null && !values.containsKey(key)) {
                    values.put(key, String.valueOf(value));
                }
            }
        }
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
        return body.toString();
    }
}
