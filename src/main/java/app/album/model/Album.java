/*
 * Holds an album's code, title, cover photo and image list. Two albums count as equal when their
 * titles match ignoring case, and the hash is built to agree with that.
 */
package app.album.model;

import java.util.List;

public class Album {
    public String code;
    public String title;
    public Photo cover;
    public List<Photo> images;

    @Override
    public boolean equals(Object o) {
        try {
            Album a = (Album) o;
            return this.title.equalsIgnoreCase(a.title);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        if (title == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < title.length(); ) {
            int cp = title.codePointAt(i);
            // Each code point is folded through upper case and then lower case, which mirrors how
            // equalsIgnoreCase compares, so titles it treats as equal hash alike. For example,
            // "Ab" hashes to 31*97+98 = 3105.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
            i += Character.charCount(cp);
        }
        return h;
    }
}
