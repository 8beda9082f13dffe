/*
 * Thin helpers over StringBuilder and HashMap. Some build a fresh builder on each call; the ones
 * that take a builder append to it and return its whole contents, so the caller's builder keeps
 * growing across calls. The map helpers all go through singleParamMap and return a new HashMap on
 * each call.
 */
package lib.base.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 * String building and one-entry request parameter maps. Joining follows StringBuilder.append, so
 * a null part is written as "null".
 */
public class StringUtils {

    /**
     * A builder that already holds start, ready for more appends.
     */
    public static StringBuilder newBuilder(String start) {
        // new StringBuilder(String) throws NullPointerException for a null start, unlike the
        // append-based helpers, which write null as the text "null".
        return new StringBuilder(start);
    }

    /**
     * Same as newBuilder.
     */
    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    /**
     * Appends first and second to builder and returns the whole text, e.g. a builder holding " "
     * with "abc" and " " gives " abc ".
     */
    public static String appendToString(StringBuilder builder, String first, String second) {
        // The builder is changed in place. On an empty builder, calling this twice with "a" and
        // "b" returns "ab" and then "abab".
        return builder.append(first).append(second).toString();
    }

    /**
     * Appends count and suffix to builder and returns the whole text, e.g. "All (" with 12 and
     * ")" gives "All (12)".
     */
    public static String formatCount(StringBuilder builder, int count, String suffix) {
        // count is appended in decimal, with a minus sign when negative, e.g. "All (" with -3 and
        // ")" gives "All (-3)".
        return builder.append(count).append(suffix).toString();
    }

    public static String concat(String first, String second) {
        return new StringBuilder().append(first).append(second).toString();
    }

    /**
     * Appends first and second to builder and returns the whole text.
     */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /**
     * Appends number and suffix to builder and returns the whole text.
     */
    public static String concat(StringBuilder builder, int number, String suffix) {
        return builder.append(number).append(suffix).toString();
    }

    /**
     * E.g. "0" and 7 give "07".
     */
    public static String concatInt(String prefix, int number) {
        // number is written without padding, so "0" and 12 give "012"; the caller chooses the
        // prefix.
        return new StringBuilder().append(prefix).append(number).toString();
    }

    public static String concatThree(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third).toString();
    }

    /**
     * E.g. "V" and "1.2.0" give "V1.2.0".
     */
    public static String prefixWith(String prefix, String text) {
        return new StringBuilder().append(prefix).append(text).toString();
    }

    /**
     * The number in decimal followed by suffix, e.g. 3 and "" give "3".
     */
    public static String numberToString(int number, String suffix) {
        return new StringBuilder().append(number).append(suffix).toString();
    }

    /**
     * A mutable map holding key mapped to value; callers add further parameters to it.
     */
    public static Map<String, Object> newParamMap(String key, String value) {
        // The declared type is the Map interface, but the object is a HashMap that callers can add
        // entries to.
        return singleParamMap(key, value);
    }

    /**
     * A mutable HashMap holding key mapped to value.
     */
    public static HashMap<String, Object> singleParamMap(String key, String value) {
        // HashMap accepts a null key and a null value, so singleParamMap(null, null) returns a map
        // with one entry.
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Same as singleParamMap.
     */
    public static HashMap<String, Object> singleEntryMap(String key, String value) {
        return singleParamMap(key, value);
    }

    /**
     * Same as singleParamMap.
     */
    public static HashMap<String, Object> mapOf(String key, String value) {
        return singleParamMap(key, value);
    }
}
