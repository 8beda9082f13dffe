/*
 * Names the SharedPreferences file a class uses, and is kept at runtime so getPrefs can read it
 * reflectively.
 */
package com.pritavel.shop.data.setup;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface PrefName {
    String value();
}
