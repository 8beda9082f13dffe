/*
 * Immutable value built only by from. from turns the config's scheme into its lowercase entry in
 * SCHEMES and takes the priority from that entry's index. Identity is scheme plus path: priority
 * follows from the scheme, and the config's other settings are not kept, so configs that differ
 * only in port or timeout give equal protocols.
 */
package app.strategy;

import java.io.Serializable;

/**
 * The protocol a strategy speaks: its scheme ("https", "http", "quic" or "quicplain"), an optional
 * path, and a priority (lower sorts first), which is the scheme's place in that list.
 */
public class Protocol implements Serializable {
    /**
     * Known schemes, most preferred first.
     */
    private static final String[] SCHEMES = {"https", "http", "quic", "quicplain"};

    final String scheme;
    final String path;
    final int priority;

    private Protocol(String scheme, String path, int priority) {
        this.scheme = scheme;
        this.path = path;
        this.priority = priority;
    }

    /**
     * Returns null when the config has no scheme or one not in the known list, e.g. "ftp".
     */
    static Protocol from(RequestConfig requestConfig) {
        if (requestConfig == null || requestConfig.scheme == null) {
            return null;
        }
        for (int i = 0; i < SCHEMES.length; i++) {
            if (SCHEMES[i].equalsIgnoreCase(requestConfig.scheme)) {
                // Stores the canonical scheme: "HTTPS" becomes "https" with priority 0, and "quic"
                // gets priority 2.
                return new Protocol(SCHEMES[i], requestConfig.path, i);
            }
        }
        return null;
    }

    /**
     * Equal when scheme and path are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Protocol)) {
            return false;
        }
        Protocol other = (Protocol) o;
        // path may be null; scheme never is, since from only stores a SCHEMES entry.
        return scheme.equals(other.scheme) && (path == null ? other.path == null : path.equals(other.path));
    }

    @Override
    public int hashCode() {
        return 31 * scheme.hashCode() + (path == null ? 0 : path.hashCode());
    }

    @Override
    public String toString() {
        // The path is appended with no separator, so scheme "http" with path "/x" prints "http/x".
        return path == null ? scheme : scheme + path;
    }
}
