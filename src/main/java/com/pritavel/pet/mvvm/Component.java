/*
 * Runtime-retained marker for fields, kept from code shrinking by @Keep; getSubClass names an
 * optional class, defaulting to String.
 */
package com.pritavel.pet.mvvm;

import android.support.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Keep
public @interface Component {
	Class<?> getSubClass() default String.class;
}
