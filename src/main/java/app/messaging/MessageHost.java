/*
 * Abstract target of start, result and error events, whose static bridges let same-package code
 * reach a host's protected hooks.
 */
package app.messaging;

import android.os.Bundle;

/**
 * Owner of a MessageHandler: told, on the handler's thread, that its work started (message 101),
 * gave a result (102) or failed (103), each with the message's Bundle.
 */
abstract class MessageHost {

    protected abstract void onStart(Bundle data);

    protected abstract void onResult(Bundle data);

    protected abstract void onError(Bundle data);

    /**
     * The dispatcher needs only a host reference to call the protected hook through this
     * package-level entry.
     */
    static void onStart(MessageHost host, Bundle data) {
        host.onStart(data);
    }

    static void onResult(MessageHost host, Bundle data) {
        host.onResult(data);
    }

    static void onError(MessageHost host, Bundle data) {
        host.onError(data);
    }
}
