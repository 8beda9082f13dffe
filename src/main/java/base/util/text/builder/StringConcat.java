/*
 * Static helpers that create or extend a StringBuilder; create and startBuilder return the builder
 * for more appends, while concat turns it into a String.
 */
package base.util.text.builder;

/**
 * StringBuilder shortcuts. Parts are joined as StringBuilder.append joins them, so a null part is
 * written as "null".
 */
public class StringConcat {

    /**
     * A builder that already holds start.
     */
    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }

    /**
     * A builder holding first followed by second, ready for more appends.
     */
    public static StringBuilder startBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /**
     * Appends first and second to builder and returns the whole text.
     */
    public static String concat(StringBuilder builder, String first, String second) {
        // builder is changed in place, so it still holds first and second after the call.
        return builder.append(first).append(second).toString();
    }
}
