/*
 * Holds one host's StrategyList under its key; dirty is transient and volatile, so it reads false
 * after deserialization and a change is visible across threads.
 */
package app.strategy;

import java.io.Serializable;

/**
 * The strategies kept for one key (a host): its StrategyList. dirty is set when the list changed
 * and cleared once the record has been persisted under key; it is not itself persisted.
 */
class StrategyRecord implements Serializable {
    final String key;
    final StrategyList list = new StrategyList();
    transient volatile boolean dirty;

    StrategyRecord(String key) {
        this.key = key;
    }
}
