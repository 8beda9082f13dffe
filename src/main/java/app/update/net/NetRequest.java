/*
 * A request base that brackets its life with UpdateStateManager: the constructor calls
 * startUpdate, and the b override calls endUpdate after recording the current network type. It
 * also holds cacheable and forceRefresh flags and prints c() and the network type in toString.
 */
package app.update.net;

import app.context.AppContextHolder;
import app.update.state.UpdateStateManager;
import lib.base.common.util.StringUtils;
import com.huawei.updatesdk.sdk.service.c.a.c_2;
import network.util.NetworkUtils;

public class NetRequest extends c_2 {
    /**
     * Stays null until b runs, so toString shows no network type before then.
     */
    private String netInfo = null;
    /**
     * Defaults: cacheable on, forced refresh off.
     */
    private boolean cacheable = true;
    private boolean forceRefresh = false;

    @Override
    protected void b() {
        netInfo = String.valueOf(NetworkUtils
                .getCurrentNetworkType(AppContextHolder.getInstance().getContext()));
        UpdateStateManager.getInstance().endUpdate();
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append(getClass().getName()).append(" {\n\tmethod_: ").append(c())
                .append("\n\tnet_: ");
        return StringUtils.concat(str, netInfo, "\n}");
    }

    public NetRequest() {
        UpdateStateManager.getInstance().startUpdate();
    }

    @Override
    public String a() throws IllegalAccessException, IllegalArgumentException {
        return "" + super.a();
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }
}
