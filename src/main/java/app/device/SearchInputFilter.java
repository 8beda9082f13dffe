/*
 * Rebuilds the inserted text only once a character has to be dropped, copying the part before it
 * lazily and appending later kept characters, so input that needs no change allocates nothing.
 */
package app.device;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps emoji and other pictographs out of an input field: code points outside the Basic
 * Multilingual Plane and characters of type OTHER_SYMBOL are dropped, everything else is kept.
 */
public class SearchInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Stays null until the first dropped character; while null, the framework keeps source
        // from start to end unchanged.
        StringBuilder kept = null;
        int i = start;
        while (i < end) {
            int codePoint = Character.codePointAt(source, i);
            // Clamped to end so a high surrogate in the last position, whose pair lies past the
            // range, advances by no more than the chars left.
            int length = Math.min(Character.charCount(codePoint), end - i);
            // For example, U+1F600 is supplementary and dropped, U+2764 is OTHER_SYMBOL and
            // dropped, and 'a' is kept.
            boolean drop = Character.isSupplementaryCodePoint(codePoint)
                    || Character.getType(codePoint) == Character.OTHER_SYMBOL;
            if (drop && kept == null) {
                // First dropped character: copy what came before it.
                kept = new StringBuilder(source.subSequence(start, i));
            } else if (!drop && kept != null) {
                kept.append(source, i, i + length);
            }
            i += length;
        }
        // null keeps the input as typed.
        return kept;
    }
}
