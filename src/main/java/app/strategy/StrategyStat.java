/*
 * Packs a host entry's last eight outcomes into one byte plus two timestamps.
 */
package app.strategy;

import java.io.Serializable;

/**
 * Result history of one strategy entry. history keeps the last 8 recorded results, newest in the
 * low bit, a set bit meaning a failure; lastSuccess and lastFailure are the times (ms) of the
 * latest recorded ones, 0 if none.
 */
class StrategyStat implements Serializable {
    byte history;
    long lastSuccess;
    long lastFailure;

    /**
     * Failures among the last 8 recorded results.
     */
    int failureCount() {
        // The 0xFF mask stops a negative byte from sign-extending into 32 set bits; history
        // 0b00000101 gives 2 failures.
        return Integer.bitCount(history & 0xFF);
    }
}
