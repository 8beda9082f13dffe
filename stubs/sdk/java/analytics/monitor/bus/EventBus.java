package analytics.monitor.bus;

import android.util.Log;

import analytics.monitor.event.AnalyticsEvent;
import analytics.monitor.event.AnalyticsValueEvent;

/**
 * Stand-in for an analytics SDK's event bus (renamed package; not served by any registry; the
 * real one uploads to the vendor's servers). Nothing is uploaded here: each posted event is
 * written to the Android log under the tag "Analytics".
 */
public class EventBus {

    private static final String TAG = "Analytics";

    private static final EventBus instance = new EventBus();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return instance;
    }

    public void postEvent(AnalyticsEvent e) {
        Log.d(TAG, "event page=" + e.page + " event=" + e.event + " category=" + e.category
                + " success=" + e.success + " trackInfo=" + e.trackInfo);
    }

    public void postValueEvent(AnalyticsValueEvent e) {
        Log.d(TAG, "value page=" + e.page + " keyField=" + e.keyField + " uniqueId=" + e.uniqueId
                + " value=" + e.value);
    }
}
