package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the agoo push SDK's Meizu channel receiver (not served by any registry). Meizu's
 * push service, which would send it registrations and messages, does not exist here, so it
 * ignores what it receives.
 */
public class MeizuPushReceiver extends BroadcastReceiver {

    public MeizuPushReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
