/*
 * Strategy filter that logs and rejects strategies whose scheme is exactly quic or quicplain and
 * accepts every other scheme. The comparison is case-sensitive, so an upper-case QUIC scheme
 * passes.
 */
package app.strategy;

import app.network.log.Logger;

class StrategyAcceptFilter implements StrategyFilter {
    final StrategyContext context;

    @Override
    public boolean accept(Strategy strategy) {
        boolean hasBackup = this.context.store.getConfig().hasBackup;
        String scheme = strategy.getProtocol().scheme;
        if (!"quic".equals(scheme) && !"quicplain".equals(scheme)) {
            return true;
        }
        Logger.e("awcn.StrategyCenter", "quic strategy disabled", null, "strategy", strategy);
        return false;
    }

    StrategyAcceptFilter(StrategyContext strategyContext) {
        this.context = strategyContext;
    }
}
