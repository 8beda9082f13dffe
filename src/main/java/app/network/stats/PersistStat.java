/*
 * Immutable tag given to StrategyPersister.persist, whose failure log names its type.
 */
package app.network.stats;

/**
 * What a persist of strategy data was for; type 1 is a strategy record.
 */
public class PersistStat {
    public final int type;

    public PersistStat(int type) {
        this.type = type;
    }
}
