/*
 * Persists the record held by one map entry under the record's key when it is marked dirty, then
 * clears the flag so a later run skips it.
 */
package app.strategy;

import app.network.stats.PersistStat;

import java.io.Serializable;
import java.util.Map;

class PersistEntryTask implements Runnable {
    final Map.Entry entry;

    @Override
    public void run() {
        StrategyRecord strategyRecord = (StrategyRecord) this.entry.getValue();
        if (strategyRecord.dirty) {
            StrategyPersister.persist((Serializable) this.entry.getValue(), strategyRecord.key, new PersistStat(1));
            strategyRecord.dirty = false;
        }
    }

    PersistEntryTask(StrategyStore.StoreOwner storeOwner, Map.Entry entry) {
        this.entry = entry;
    }
}
