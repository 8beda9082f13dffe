/*
 * Process-wide singleton counter; both methods synchronize on the instance so concurrent
 * increments and decrements are not lost.
 */
package app.update.state;

/**
 * Counts the update requests that are open: startUpdate opens one, endUpdate closes one (never
 * below zero).
 */
public class UpdateStateManager {
    private static final UpdateStateManager INSTANCE = new UpdateStateManager();
    private int openRequests = 0;

    private UpdateStateManager() {
    }

    public static UpdateStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startUpdate() {
        openRequests++;
    }

    public synchronized void endUpdate() {
        // Extra endUpdate calls are absorbed: with 0 open the count stays 0.
        if (openRequests > 0) {
            openRequests--;
        }
    }
}
