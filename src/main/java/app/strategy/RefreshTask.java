/*
 * Runnable that, when run, asks the owning store to refresh the stored host with the flag set to
 * true.
 */
package app.strategy;

class RefreshTask implements Runnable {
    final StrategyStore owner;

    @Override
    public void run() {
        this.owner.refresh(host, true);
    }

    final String host;

    RefreshTask(StrategyStore strategyStore, String host) {
        this.owner = strategyStore;
        this.host = host;
    }
}
