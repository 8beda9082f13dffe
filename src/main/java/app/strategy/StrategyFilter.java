/*
 * Single-method predicate; true means the strategy may be offered.
 */
package app.strategy;

/**
 * Decides whether a strategy may be used.
 */
interface StrategyFilter {
    boolean accept(Strategy strategy);
}
