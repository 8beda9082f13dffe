package analytics.monitor.event;

/**
 * Stand-in for an analytics SDK's value event (renamed package; not served by any registry): one
 * measured number of a page, posted through analytics.monitor.bus.EventBus.
 */
public class AnalyticsValueEvent {

    public String page;
    public String keyField;
    public String uniqueId;
    public double value;
}
