/*
 * Holds only a success flag, which is false until the caller sets it.
 */
package app.strategy;

/**
 * Outcome of one connection attempt, recorded by StrategyList.recordResult.
 */
class ConnectResult {
    boolean success;
}
