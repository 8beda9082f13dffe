/*
 * Names the layout resource a BaseViewModel subclass inflates; the BaseViewModel constructors read
 * it reflectively at runtime.
 */
package com.pritavel.pet.mvvm;

import android.support.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Keep
public @interface ViewModelLayout {
	int value();
}
