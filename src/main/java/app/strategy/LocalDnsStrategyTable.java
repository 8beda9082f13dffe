/*
 * Keeps per-host lists of strategy entries. It appends a protocol to a host's list only when no
 * entry in that list already uses an equal protocol.
 */
package app.strategy;

import android.text.TextUtils;

import app.network.log.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

class LocalDnsStrategyTable {
    final HashMap<String, Object> attributes;
    final ConcurrentHashMap<String, List<StrategyEntry>> hostStrategies;

    LocalDnsStrategyTable() {
        this.hostStrategies = new ConcurrentHashMap<>();
        this.attributes = new HashMap<>();
    }

    /**
     * Does nothing for an unknown host or an empty list. The new entry copies the host of the
     * first entry. Its port is 443 when the scheme is https in any letter case or the protocol
     * path is non-empty, and 80 otherwise; for example, scheme http with an empty path gives 80.
     */
    void setProtocolForHost(String host, Protocol protocol) {
        List list = (List) this.hostStrategies.get(host);
        if (list != null && !list.isEmpty()) {
            Iterator it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    StrategyEntry strategyEntry = (StrategyEntry) list.get(0);
                    StrategyEntry newEntry = StrategyEntry.create(strategyEntry.host, protocol.scheme.equalsIgnoreCase("https") || !TextUtils.isEmpty(protocol.path) ? 443 : 80, protocol, 0, 0, 1, 45000);
                    list.add(newEntry);
                    Logger.e("awcn.LocalDnsStrategyTable", "setProtocolForHost", null, "strategyList", list);
                    return;
                } else if (((StrategyEntry) it.next()).protocol.equals(protocol)) {
                    return;
                }
            }
        }
    }
}
