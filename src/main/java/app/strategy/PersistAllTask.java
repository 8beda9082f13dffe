/*
 * Writes every dirty strategy record and then the store's config to persistence, unless the
 * context is shut down.
 */
package app.strategy;

import app.network.stats.PersistStat;

class PersistAllTask implements Runnable {
    final StrategyContext context;

    PersistAllTask(StrategyContext strategyContext) {
        this.context = strategyContext;
    }

    @Override
    public void run() {
        if (!this.context.isShutdown()) {
            StrategyStore strategyStore = this.context.store;
            // Locking the store keeps out other code synchronized on the same store while the
            // records are walked. A dirty flag is cleared only after persist returns, so a write
            // that throws leaves it set.
            synchronized (strategyStore) {
                for (StrategyRecord strategyRecord : strategyStore.records.values()) {
                    if (strategyRecord.dirty) {
                        StrategyPersister.persist(strategyRecord, strategyRecord.key, new PersistStat(1));
                        strategyRecord.dirty = false;
                    }
                }
                StrategyPersister.persist(strategyStore.config, "StrategyConfig", null);
            }
        }
    }
}
