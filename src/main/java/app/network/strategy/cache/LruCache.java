/*
 * LinkedHashMap kept in access order and trimmed by its removal hook after each insert.
 */
package app.network.strategy.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map holding at most capacity entries: putting one more drops the least recently used (read or
 * written) entry.
 */
public class LruCache<K, V> extends LinkedHashMap<K, V> {
    private final int capacity;

    public LruCache(int capacity) {
        // 16 and 0.75 are the usual defaults; true sets access order, so a get moves the entry to
        // the end and the eldest entry is the least recently used.
        super(16, 0.75f, true);
        this.capacity = capacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > capacity;
    }
}
