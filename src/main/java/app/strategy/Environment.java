package app.strategy;

/**
 * The environment the strategy code runs in (see GlobalContext).
 */
interface Environment {
}
