/*
 * Broadcasts update progress to StatusListeners through one shared static dispatcher.
 * notifyStarted, notifyFailed and notifyCompleted send codes 0, 1 and 2 with their b_2 result. The
 * ResultListener returned by getListener is that same dispatcher, and its onResult removes the
 * given listener. Dispatch and removal lock the same list.
 */
package e.d.d.d.callback;

import com.huawei.updatesdk.sdk.service.b.b_2;

import java.util.ArrayList;
import java.util.List;

public final class UpdateNotifier {
    private static UpdateNotifier instance;
    private static ResultListener listener = new ListenerDispatcher();

    public static UpdateNotifier getInstance() {
        return instance;
    }

    private static class ListenerDispatcher implements ResultListener {
        private final List<StatusListener> listeners = new ArrayList();

        private ListenerDispatcher() {
        }

        @Override
        public void onResult(StatusListener listener) {
            synchronized (this.listeners) {
                try {
                    // Removing a listener that is not in the list changes nothing.
                    this.listeners.remove(listener);
                } catch (UnsupportedOperationException e) {
                }
            }
        }

        public void dispatch(int stateCode, b_2 result) {
            synchronized (this.listeners) {
                for (StatusListener status : this.listeners) {
                    status.onStatus(stateCode, result);
                }
            }
        }
    }

    /**
     * The cast holds because the field starts as a ListenerDispatcher and is not reassigned here.
     */
    public static void notifyStarted(b_2 result) {
        ((ListenerDispatcher) listener).dispatch(0, result);
    }

    public static ResultListener getListener() {
        return listener;
    }

    public static void notifyFailed(b_2 result) {
        ((ListenerDispatcher) listener).dispatch(1, result);
    }

    public static void notifyCompleted(b_2 result) {
        ((ListenerDispatcher) listener).dispatch(2, result);
    }
}
