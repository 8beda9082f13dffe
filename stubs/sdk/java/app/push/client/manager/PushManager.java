package app.push.client.manager;

import android.content.Context;

import app.push.client.callback.PushCallback;
import app.push.client.config.InitCallback;
import app.push.client.config.InitConfig;

/**
 * Stand-in for a vendor push SDK's PushManager (renamed package; not served by any registry). One
 * per process (the context is not needed here). No push service exists here, so init and
 * scheduleJob do nothing and nothing is ever delivered to the callbacks.
 */
public class PushManager {

    private static PushManager instance;

    private PushManager() {
    }

    public static synchronized PushManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void init(PushCallback pushCallback, InitCallback initCallback, InitConfig initConfig) {
    }

    public void scheduleJob() {
    }
}
