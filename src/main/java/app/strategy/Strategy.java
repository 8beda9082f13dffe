/*
 * Minimal view of a strategy for the filters, exposing only its protocol.
 */
package app.strategy;

/**
 * One way to reach a host: what the strategy filters look at.
 */
interface Strategy {
    Protocol getProtocol();
}
