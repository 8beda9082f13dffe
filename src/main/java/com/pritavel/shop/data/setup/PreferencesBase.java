/*
 * Gives subclasses static access to a SharedPreferences file chosen by the calling class's
 * @PrefName annotation instead of by a passed-in name. getPrefs walks the current stack trace to
 * find the first frame outside PreferencesBase, then loads that class and reads its annotation.
 * edit2 and clear2 go through getPrefs, so they resolve the same caller. Files are opened in
 * private mode from the global application context.
 */
package com.pritavel.shop.data.setup;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pritavel.shop.AppGlobals;

public abstract class PreferencesBase {

    public static void clear2() {
        edit2().clear().commit();
    }

    protected static SharedPreferences.Editor edit2() {
        return getPrefs().edit();
    }

    // Resolves the preferences file from the @PrefName annotation on the calling class.
    protected static SharedPreferences getPrefs() {
        // The first loop finds the first PreferencesBase frame, and the second skips every
        // following PreferencesBase frame and takes the next class. For clearAll, the frames for
        // getPrefs, edit2 and clear2 all belong to PreferencesBase, so AppPreferences is found.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        String currentClassName = PreferencesBase.class.getName();
        int callerIndex = 0;

        for (int i = 0; i < stack.length; i++) {
            StackTraceElement element = stack[i];
            if (currentClassName.equals(element.getClassName())) {
                callerIndex = i;
                break;
            }
        }

        String callerClassName = null;
        for (int i = callerIndex + 1; i < stack.length; i++) {
            StackTraceElement element = stack[i];
            String className = element.getClassName();
            if (!currentClassName.equals(className)) {
                callerClassName = className;
                break;
            }
        }

        if (callerClassName == null) {
            throw new NullPointerException("caller class name is null");
        }

        String prefsName;
        try {
            // The missing-annotation exception thrown below is itself caught here and rethrown
            // wrapped, like any class lookup failure.
            Class<?> callerClass = Class.forName(callerClassName);
            PrefName nameAnno = callerClass.getAnnotation(PrefName.class);
            if (nameAnno != null) {
                prefsName = nameAnno.value();
            } else {
                throw new RuntimeException("Not found annotation @PrefName on class:" + callerClassName);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return getSharedPreferences2(prefsName);
    }

    protected static SharedPreferences getSharedPreferences2(String name) {
        // An empty annotation value fails here.
        if (TextUtils.isEmpty(name)) {
            throw new NullPointerException("Shared preferences name is null or empty");
        }
        return AppGlobals.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
