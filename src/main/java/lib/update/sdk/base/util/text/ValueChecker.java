/*
 * Provides one static test for missing text; the private constructor stops the class from being
 * instantiated.
 */
package lib.update.sdk.base.util.text;

/**
 * Text checks for the update code.
 */
public final class ValueChecker {

    private ValueChecker() {
    }

    /**
     * True for null, empty or blank text.
     */
    public static boolean isInvalid(String value) {
        // trim removes characters up to U+0020 at both ends, so text made only of spaces, tabs or
        // newlines, e.g. " \t", counts as invalid.
        return value == null || value.trim().length() == 0;
    }
}
