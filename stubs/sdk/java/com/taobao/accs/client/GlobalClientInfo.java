package com.taobao.accs.client;

import android.content.Context;

/**
 * Stand-in for the Taobao ACCS push SDK's GlobalClientInfo (not served by any registry): holds the
 * context the ACCS client was started with. No ACCS client is started here, so getContext()
 * answers null and the app's ACCS bookkeeping (which catches any failure) does nothing.
 */
public class GlobalClientInfo {

    public static Context getContext() {
        return null;
    }
}
