/*
 * Serializable base record with an id; updateWith copies another instance's field values into this
 * one by reflection, starting at this object's runtime class and walking superclasses up to
 * Object.
 */
package com.pritavel.pet.baseclass;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class MYData implements Serializable {

    private static final long serialVersionUID = 1L;
    public String             id;

    private void updateByClass(Class<?> clazz, MYData data) {
        Field[] fields = clazz.getDeclaredFields();
        if (fields == null) {
            return;
        }
        for (Field field : fields) {
            int mod = field.getModifiers();
            // Only non-private, non-transient, non-static fields are copied. A null source value
            // is skipped, so a partial update keeps current values: if data.id is null, id stays
            // as it was. A field that fails to read or write is silently passed over.
            if (!Modifier.isPrivate(mod) && !Modifier.isTransient(mod) && !Modifier.isStatic(mod)) {
                try {
                    field.setAccessible(true);
                    Object value = field.get(data);
                    if (value != null) {
                        field.set(this, value);
                    }
                } catch (Exception e) {
                }
            }
        }
        // Recursion covers inherited fields; it stops before Object, whose fields are never
        // touched.
        Class<?> superClass = clazz.getSuperclass();
        if (superClass != null && superClass != Object.class) {
            updateByClass(superClass, data);
        }
    }

    public String getId() {
        return id;
    }

    public void updatePoolData() {

    }

    public void updateWith(MYData data) {
        updateByClass(getClass(), data);

    }
}
