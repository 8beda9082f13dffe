/*
 * Serializable entry whose identity is fixed at construction: host, port and protocol are final
 * and set only through create, while the settings and bookkeeping fields change in place. Because
 * equals and hashCode ignore the mutable fields, an entry stays findable in hash-based collections
 * after its settings are rewritten.
 */
package app.strategy;

import java.io.Serializable;

/**
 * One candidate way to reach a host: host, port and protocol identify it (equals and hashCode use
 * only these, so updating the other fields keeps its stat); the rest are its settings. source is
 * -1, 0 (backup host) or 1 and sorts lower first; stale marks an entry for removal in
 * StrategyList.update.
 */
class StrategyEntry implements Strategy, Serializable {
    final String host;
    final int port;
    final Protocol protocol;
    int timeout;
    int retry;
    int keepAlive;
    int ttl;
    int source;
    int attempts;
    boolean stale;

    private StrategyEntry(String host, int port, Protocol protocol) {
        this.host = host;
        this.port = port;
        this.protocol = protocol;
    }

    /**
     * Only the four settings are filled here; source, attempts and stale keep their defaults 0, 0
     * and false.
     */
    static StrategyEntry create(String host, int port, Protocol protocol, int timeout, int retry, int keepAlive, int ttl) {
        StrategyEntry entry = new StrategyEntry(host, port, protocol);
        entry.timeout = timeout;
        entry.retry = retry;
        entry.keepAlive = keepAlive;
        entry.ttl = ttl;
        return entry;
    }

    @Override
    public Protocol getProtocol() {
        return protocol;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StrategyEntry)) {
            return false;
        }
        StrategyEntry other = (StrategyEntry) o;
        // Compared null-safely, since create does not reject a null host or protocol; a null field
        // equals only another null.
        return port == other.port && (host == null ? other.host == null : host.equals(other.host))
                && (protocol == null ? other.protocol == null : protocol.equals(other.protocol));
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal entries hash alike; entries for one host, port
        // 443 and https match whatever their timeouts.
        int result = host == null ? 0 : host.hashCode();
        result = 31 * result + port;
        return 31 * result + (protocol == null ? 0 : protocol.hashCode());
    }

    @Override
    public String toString() {
        // source is printed so backup-host entries (0) can be told apart in logs.
        return "{" + host + ":" + port + " " + protocol + " source:" + source + "}";
    }
}
