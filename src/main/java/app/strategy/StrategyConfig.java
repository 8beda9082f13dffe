/*
 * Serializable input from which StrategyStore.refresh rebuilds a host's StrategyList; hasBackup is
 * stored on its own and is not derived from backupHosts.
 */
package app.strategy;

import java.io.Serializable;

/**
 * The strategies to offer: every request config is tried on every host and backup host, and each
 * host config adds its own host with its own request. hasBackup tells whether backupHosts are set.
 */
class StrategyConfig implements Serializable {
    String[] hosts;
    String[] backupHosts;
    RequestConfig[] requests;
    HostConfig[] hostConfigs;
    boolean hasBackup;
}
