/*
 * Orders strategy entries in ascending order: first by the failure count in the owning list's
 * stats, then by source, then by protocol priority.
 */
package app.strategy;

import java.util.Comparator;

class StrategyComparator implements Comparator<StrategyEntry> {
    final StrategyList owner;

    @Override
    public int compare(StrategyEntry strategyEntry, StrategyEntry strategyEntry2) {
        StrategyStat strategyStat = (StrategyStat) this.owner.stats.get(Integer.valueOf(strategyEntry.hashCode()));
        StrategyStat strategyStat2 = (StrategyStat) this.owner.stats.get(Integer.valueOf(strategyEntry2.hashCode()));
        int failureCount = strategyStat.failureCount();
        int failureCount2 = strategyStat2.failureCount();
        if (failureCount != failureCount2) {
            return failureCount - failureCount2;
        }
        if (strategyEntry.source != strategyEntry2.source) {
            failureCount = strategyEntry.source;
            failureCount2 = strategyEntry2.source;
        } else {
            failureCount = strategyEntry.protocol.priority;
            failureCount2 = strategyEntry2.protocol.priority;
        }
        return failureCount - failureCount2;
    }

    StrategyComparator(StrategyList strategyList) {
        this.owner = strategyList;
    }
}
