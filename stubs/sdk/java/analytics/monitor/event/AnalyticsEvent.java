package analytics.monitor.event;

/**
 * Stand-in for an analytics SDK's event (renamed package; not served by any registry): one
 * tracked event of a page, posted through analytics.monitor.bus.EventBus.
 */
public class AnalyticsEvent {

    public String page;
    public String event;
    public String trackInfo;
    public String category;
    public boolean success;
}
