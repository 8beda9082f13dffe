/*
 * Owns one StrategyStore; shutdown is volatile, so a flag set on one thread is seen by persist
 * tasks running on others.
 */
package app.strategy;

/**
 * An environment with a strategy store. Once shut down, persist tasks do nothing.
 */
class StrategyContext implements Environment {
    final StrategyStore store = new StrategyStore();
    volatile boolean shutdown;

    boolean isShutdown() {
        return shutdown;
    }
}
