/*
 * Converts between JSON and objects with a Gson that skips transient, static and private fields,
 * so only the remaining fields are read or written. fromJson2 retries a failed parse once after
 * stripping empty values.
 */
package com.pritavel.shop.util.json;

import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;

@SuppressWarnings("unchecked")
public class JsonUtils {

    public static <T> T fromJson2(String json, Class<T> clz) {
        // Null or empty input returns null without parsing.
        if (TextUtils.isEmpty(json))
            return null;

        try {
            return (T) createGson(null).fromJson(json, clz);
        } catch (Exception e) {
            e.printStackTrace();

            Object obj = null;
            if (!TextUtils.isEmpty(json)) {
                try {
                    // drop empty string and empty array members before retrying
                    json = json.replaceAll("((?<=\\{)\"\\w+\":\"\",|,*\"\\w+\":\"\"|(?<=\\{)\"\\w+\":\\[\\],|,*\"\\w+\":\\[\\])", "");
                    // For example {"a":"","b":1} becomes {"b":1}, and {"b":1,"c":[]} becomes
                    // {"b":1}. If this retry also fails, null is returned.
                    obj = createGson(null).fromJson(json, clz);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            return (T) obj;
        }
    }

    public static Gson createGson(ExclusionStrategy excStrategy) {
        GsonBuilder builder = new GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT | Modifier.STATIC | Modifier.PRIVATE);
        return builder.create();
    }

    public static String toJson2(Object object) {
        return createGson(null).toJson(object);
    }

}
