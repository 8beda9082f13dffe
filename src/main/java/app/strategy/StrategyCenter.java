/*
 * Process-wide singleton that caches a protocol per host in a concurrent map. When the global
 * environment is a StrategyContext, it also saves the protocol through the store's persister.
 */
package app.strategy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StrategyCenter {
    Map<String, Protocol> cache = new ConcurrentHashMap<>();

    static class SingletonHolder {
        static StrategyCenter INSTANCE = new StrategyCenter();
    }

    public static StrategyCenter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * A null protocol is ignored. The in-memory put happens first and any exception while saving
     * is swallowed, so the cache keeps the value even when saving fails.
     */
    public void putStrategy(String host, Protocol protocol) {
        if (protocol != null) {
            cache.put(host, protocol);
            try {
                Environment environment = GlobalContext.getEnvironment();
                if (environment instanceof StrategyContext) {
                    ((StrategyContext) environment).store.persister.save(host, protocol);
                }
            } catch (Exception exception) {
            }
        }
    }
}
