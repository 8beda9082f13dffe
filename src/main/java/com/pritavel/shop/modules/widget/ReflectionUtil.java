/*
 * Calls a method by name on an object through reflection, searching the object's class and then
 * each superclass among their declared methods, private ones included. An exact lookup by the
 * arguments' runtime classes is tried first, then a match by name and count checked by argsMatch,
 * which lets boxed values reach primitive parameters. Exceptions, including the one raised when
 * nothing matches, are caught and ignored, so a failed call does nothing.
 */
package com.pritavel.shop.modules.widget;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

class ReflectionUtil {
    ReflectionUtil() {
    }

    public static void invokeMethod(Object obj, String methodName, Object... varargs) {
        if (obj != null) {
            try {
                Class<? extends Object> cls = obj.getClass();
                Class[] clsArr = new Class[varargs.length];
                for (int i = 0; i < varargs.length; i++) {
                    if (varargs[i] != null) {
                        // Boxed arguments give wrapper classes such as Integer, so the exact
                        // lookup misses an int parameter and the fallback has to find it.
                        clsArr[i] = varargs[i].getClass();
                    }
                }
                Method method = null;
                // Search the class hierarchy, falling back to a match by name and parameter count
                while (method == null && cls != null) {
                    try {
                        method = cls.getDeclaredMethod(methodName, clsArr);
                    } catch (Exception exception) {
                    }
                    if (method == null) {
                        // The fallback takes the first declared method with that name and argument
                        // count whose parameter types accept the given arguments.
                        for (Method candidate : cls.getDeclaredMethods()) {
                            String name = candidate.getName();
                            int paramCount = candidate.getParameterTypes().length;
                            if (methodName.equals(name) && paramCount == varargs.length
                                    && argsMatch(candidate.getParameterTypes(), varargs)) {
                                method = candidate;
                                break;
                            }
                        }
                    }
                    cls = cls.getSuperclass();
                }
                // If no class in the chain matched, method is still null and the resulting
                // exception is caught below with the others.
                method.setAccessible(true);
                method.invoke(obj, varargs);
            } catch (Exception e) {
            }
        }
    }

    private static boolean argsMatch(Class<?>[] params, Object[] args) {
        for (int i = 0; i < params.length; i++) {
            if (params[i].isPrimitive()) {
                try {
                    // Storing into a one-element primitive array applies unwrapping and widening,
                    // so an Integer passes for a long parameter, while a String for an int throws
                    // and rejects the candidate.
                    Array.set(Array.newInstance(params[i], 1), 0, args[i]);
                } catch (IllegalArgumentException e) {
                    return false;
                }
            } else if (args[i] != null && !params[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}
