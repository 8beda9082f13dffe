/*
 * A serializable photo record keyed by its path: two photos are equal when their paths are equal,
 * and the hash is the path's own hash, or 0 when the path is null.
 */
package app.album.model;

import java.io.Serializable;

public class Photo implements Serializable {
    public String path;
    public String caption;
    public String label;

    public Photo() {
    }

    public Photo(String path) {
        this.path = path;
    }

    /**
     * Only path is stored here; caption and id are not assigned.
     */
    public Photo(String path, String caption, long id) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        try {
            Photo other = (Photo) o;
            return this.path.equals(other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
