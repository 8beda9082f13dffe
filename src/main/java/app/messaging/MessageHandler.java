/*
 * Routes incoming Android messages by their what code to MessageHost's static callbacks, passing
 * the owner and the message's Bundle.
 */
package app.messaging;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {

    final MessageHost owner;
    MessageHandler(MessageHost messageHost) {
        this.owner = messageHost;
    }

    @Override
    public void handleMessage(Message message) {
        // The cast runs before the switch, so a non-Bundle obj throws even for unknown codes;
        // unknown codes are otherwise ignored.
        Bundle bundle = (Bundle)message.obj;
        switch(message.what) {
            case 101:
                MessageHost.onStart(owner, bundle);
                break;
            case 102:
                MessageHost.onResult(owner, bundle);
                break;
            case 103:
                MessageHost.onError(owner, bundle);
                break;
            default:
                break;
        }
    }
}
