/*
 * Static holder of the shared Environment; volatile makes a value set on one thread visible to
 * readers on others.
 */
package app.strategy;

/**
 * Process-wide environment of the strategy code. The app sets none, so getEnvironment() returns
 * null and StrategyCenter keeps protocols in memory only.
 */
class GlobalContext {
    static volatile Environment environment;

    static Environment getEnvironment() {
        return environment;
    }
}
