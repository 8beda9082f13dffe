/*
 * Remembers a URL scheme per host in a concurrent map, defaults each new host to https, and lets
 * callers switch a host to http.
 */
package app.strategy;

import java.util.concurrent.ConcurrentHashMap;

public class ProtocolSelector {
    private final ConcurrentHashMap<String, String> schemeCache = new ConcurrentHashMap<>();
    private boolean httpsEnabled = true;

    public static class SingletonHolder {
        public static ProtocolSelector INSTANCE = new ProtocolSelector();
    }

    /**
     * Returns null while https is disabled. Otherwise the first lookup for a host stores https,
     * and only markHttp changes that answer afterwards.
     */
    public String getProtocol(String host) {
        if (!this.httpsEnabled) {
            return null;
        }
        String scheme = this.schemeCache.get(host);
        if (scheme == null) {
            scheme = "https";
            this.schemeCache.put(host, scheme);
        }
        return scheme;
    }

    public void markHttp(String host) {
        this.schemeCache.put(host, "http");
    }
}
