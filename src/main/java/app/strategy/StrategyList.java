/*
 * Holds candidate connection entries together with per-entry statistics kept in an LruCache built
 * with size 40. update merges a config into the list, and refresh prunes old stats and sorts.
 * getAvailable filters out entries that are banned for now, and recordResult logs each connection
 * outcome and re-sorts. Sorting uses a StrategyComparator, so entries with fewer failures come
 * first. shouldFallback reads the newest result bit of each entry.
 */
package app.strategy;

import app.network.log.Logger;
import app.network.strategy.cache.LruCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

class StrategyList implements Serializable {
    private List<StrategyEntry> strategies = new ArrayList<>();
    /**
     * Keyed by StrategyEntry.hashCode, so an entry's hashCode is what ties it to its stat.
     */
    Map<Integer, StrategyStat> stats = new LruCache<>(40);
    private boolean hasBackup = false;
    /**
     * Transient, so it is null after deserialization; refresh and update create it before sorting.
     */
    private transient Comparator<StrategyEntry> comparator = null;

    public StrategyList() {
    }

    /**
     * Looks for an entry with the same port, host and protocol as the request config. A match has
     * its timeout, retry, ttl and source overwritten, its attempts reset and stale cleared, so
     * update keeps it. Otherwise a new entry with a stat is appended, unless Protocol.from yields
     * null.
     */
    private void addOrUpdate(String host, int source, RequestConfig requestConfig) {
        int index = -1;
        Protocol first = Protocol.from(requestConfig);
        if (this.strategies != null) {
            int i = 0;
            Iterator it = this.strategies.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                StrategyEntry entry = (StrategyEntry) it.next();
                if (entry.port == requestConfig.port && entry.host.equals(host) && entry.protocol.equals(first)) {
                    index = i;
                    break;
                } else {
                    i++;
                }
            }
            // With no match the loop ends with i equal to the size, while a match breaks with i
            // below it and keeps index.
            if (i == this.strategies.size()) {
                index = -1;
            }
        }
        if (index != -1) {
            StrategyEntry strategyEntry = (StrategyEntry) this.strategies.get(index);
            strategyEntry.timeout = requestConfig.timeout;
            strategyEntry.retry = requestConfig.retry;
            strategyEntry.ttl = requestConfig.ttl;
            strategyEntry.source = source;
            strategyEntry.attempts = 0;
            strategyEntry.stale = false;
            return;
        }
        Protocol protocol = Protocol.from(requestConfig);
        StrategyEntry newEntry;
        if (protocol == null) {
            newEntry = null;
        } else {
            newEntry = StrategyEntry.create(host, requestConfig.port, protocol, requestConfig.timeout, requestConfig.retry, requestConfig.keepAlive, requestConfig.ttl);
        }
        if (newEntry != null) {
            newEntry.source = source;
            newEntry.attempts = 0;
            // An existing stat under the same hashCode is kept, so history survives an entry being
            // removed and added again.
            if (!this.stats.containsKey(Integer.valueOf(newEntry.hashCode()))) {
                this.stats.put(newEntry.hashCode(), new StrategyStat());
            }
            this.strategies.add(newEntry);
        }
    }

    /**
     * Rebuilds missing containers and prunes old stats. It then gives every entry a stat, so the
     * comparator can find one for each entry, and sorts.
     */
    public void refresh() {
        if (this.strategies == null) {
            this.strategies = new ArrayList<>();
        }
        if (this.stats == null) {
            this.stats = new LruCache<>(40);
        }
        Iterator it = this.stats.entrySet().iterator();
        while (it.hasNext()) {
            StrategyStat strategyStat = (StrategyStat) ((Map.Entry) it.next()).getValue();
            // lastTime becomes the later of the last success and the last failure. A stat with
            // both at zero is never dropped here.
            long lastTime = strategyStat.lastSuccess;
            if (lastTime <= strategyStat.lastFailure) {
                lastTime = strategyStat.lastFailure;
            }
            // drop stats that have not been touched for a day
            if (lastTime != 0 && System.currentTimeMillis() - lastTime > 86400000) {
                it.remove();
            }
        }
        for (StrategyEntry strategyEntry : this.strategies) {
            if (!this.stats.containsKey(Integer.valueOf(strategyEntry.hashCode()))) {
                this.stats.put(strategyEntry.hashCode(), new StrategyStat());
            }
        }
        List list = this.strategies;
        if (this.comparator == null) {
            this.comparator = new StrategyComparator(this);
        }
        Collections.sort(list, this.comparator);
    }

    /**
     * Returns entries in their current order. It skips an entry whose stat shows at least 3
     * failures with the last one less than 300000 ms ago. Example: 3 failures with the last 2
     * minutes ago is banned, while the same 6 minutes ago is returned. An entry without a stat is
     * kept.
     */
    public List<Strategy> getAvailable() {
        if (this.strategies.isEmpty()) {
            return Collections.EMPTY_LIST;
        }
        List list = null;
        Iterator it = this.strategies.iterator();
        while (true) {
            StrategyStat strategyStat = null;
            if (!it.hasNext()) {
                break;
            }
            StrategyEntry strategyEntry = (StrategyEntry) it.next();
            StrategyStat strategyStat2 = (StrategyStat) this.stats.get(Integer.valueOf(strategyEntry.hashCode()));
            if (!(strategyStat2 == null || strategyStat2.failureCount() < 3 || System.currentTimeMillis() - strategyStat2.lastFailure > 300000)) {
                strategyStat = strategyStat2;
            }
            if (strategyStat != null) {
                Logger.e("awcn.StrategyList", "strategy ban!", null, "strategy", strategyEntry);
            } else {
                if (list == null) {
                    list = new LinkedList();
                }
                list.add(strategyEntry);
            }
        }
        // Collections.EMPTY_LIST is immutable, so callers cannot add to the result when nothing is
        // available.
        if (list == null) {
            return Collections.EMPTY_LIST;
        }
        return list;
    }

    /**
     * Ignores strategies that are not entries of this list. The byte history keeps only the latest
     * 8 results; for example, 00000011 followed by a success becomes 00000110.
     */
    public void recordResult(Strategy strategy, ConnectResult connectResult) {
        if ((strategy instanceof StrategyEntry) && this.strategies.indexOf(strategy) != -1) {
            StrategyStat strategyStat = (StrategyStat) this.stats.get(Integer.valueOf(((StrategyEntry) strategy).hashCode()));
            boolean success = connectResult.success;
            long currentTimeMillis = System.currentTimeMillis();
            // record at most one result of each kind per 10 seconds; a set low bit means the last result failed
            if (currentTimeMillis - (success ? strategyStat.lastSuccess : strategyStat.lastFailure) > 10000) {
                strategyStat.history = (byte) (strategyStat.history << 1 | (success ? 0 : 1));
                if (success) {
                    strategyStat.lastSuccess = currentTimeMillis;
                } else {
                    strategyStat.lastFailure = currentTimeMillis;
                }
            }
            // Re-sorts after every call for a listed entry, even when the 10-second window skipped
            // recording, using the comparator that refresh or update created.
            Collections.sort(this.strategies, this.comparator);
        }
    }

    /**
     * An entry counts as healthy when its newest history bit is 0. Returns true when no entry is
     * healthy, which includes an empty list, or when backups exist and no source-0 entry is
     * healthy.
     */
    public boolean shouldFallback() {
        boolean allBackupFailed = true;
        boolean allFailed = true;
        for (StrategyEntry strategyEntry : this.strategies) {
            if ((((StrategyStat) this.stats.get(Integer.valueOf(strategyEntry.hashCode()))).history & 1) != 1) {
                if (strategyEntry.source == 0) {
                    allBackupFailed = false;
                }
                allFailed = false;
            }
        }
        return (this.hasBackup && allBackupFailed) || allFailed;
    }

    /**
     * Marks all entries stale and re-adds each request for every primary host with source 1 and
     * every backup host with source 0, then the host configs. It then removes the entries nothing
     * matched. Example: entries A and B with a config giving A and C leave A updated, C added and
     * B removed.
     */
    public void update(StrategyConfig strategyConfig) {
        for (StrategyEntry strategyEntry : this.strategies) {
            strategyEntry.stale = true;
        }
        for (int i = 0; i < strategyConfig.requests.length; i++) {
            for (int i2 = 0; i2 < strategyConfig.hosts.length; i2++) {
                addOrUpdate(strategyConfig.hosts[i2], 1, strategyConfig.requests[i]);
            }
            // hasBackup is rewritten on each request pass and stays unchanged when the config has
            // no requests.
            if (strategyConfig.backupHosts != null) {
                this.hasBackup = true;
                for (int i3 = 0; i3 < strategyConfig.backupHosts.length; i3++) {
                    addOrUpdate(strategyConfig.backupHosts[i3], 0, strategyConfig.requests[i]);
                }
            } else {
                this.hasBackup = false;
            }
        }
        if (strategyConfig.hostConfigs != null) {
            for (int i4 = 0; i4 < strategyConfig.hostConfigs.length; i4++) {
                HostConfig hostConfig = strategyConfig.hostConfigs[i4];
                // Host-config entries get source -1 or 1 depending on a check of the host; with -1
                // they sort ahead of backups on equal failures.
                addOrUpdate(hostConfig.host, android.arch.lifecycle.w.l(hostConfig.host) ? -1 : 1, hostConfig.request);
            }
        }
        // Removed entries' stats stay in the cache until refresh prunes them or the cache drops
        // them.
        ListIterator<StrategyEntry> listIterator = this.strategies.listIterator();
        while (listIterator.hasNext()) {
            if (((StrategyEntry) listIterator.next()).stale) {
                listIterator.remove();
            }
        }
        List list = this.strategies;
        if (this.comparator == null) {
            this.comparator = new StrategyComparator(this);
        }
        Collections.sort(list, this.comparator);
    }

    @Override
    public String toString() {
        return this.strategies.toString();
    }
}
