/*
 * Maps each host to its StrategyRecord and creates records lazily from the current StrategyConfig.
 * refresh runs under the store's monitor, and the dirty flag it sets tells persistence which
 * records changed.
 */
package app.strategy;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the strategy records by host and the config they are built from. records is guarded by
 * this store's lock.
 */
class StrategyStore {
    final Map<String, StrategyRecord> records = new HashMap<>();
    final StrategyPersister persister = new StrategyPersister();
    StrategyConfig config;

    /**
     * The party a persist task is made for.
     */
    static class StoreOwner {
    }

    StrategyConfig getConfig() {
        return config;
    }

    /**
     * Applies the config to host's strategy list and marks its record dirty. A host without a
     * record gets one; a host that has one is only updated when force is set. Does nothing while
     * there is no config.
     */
    synchronized void refresh(String host, boolean force) {
        if (config == null) {
            return;
        }
        // The first refresh("a.com", false) creates and fills the record; a second one returns
        // early unless force is true.
        StrategyRecord record = records.get(host);
        if (record == null) {
            record = new StrategyRecord(host);
            records.put(host, record);
        } else if (!force) {
            return;
        }
        // Runs under the store lock, so two refreshes of the same host never interleave their
        // updates.
        record.list.update(config);
        record.dirty = true;
    }
}
