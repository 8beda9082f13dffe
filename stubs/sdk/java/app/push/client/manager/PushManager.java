package app.push.client.manager;

import android.content.Context;

import app.push.client.callback.PushCallback;
import app.push.client.config.InitCallback;
import app.push.client.config.InitConfig;

/**
 * Stand-in for a vendor push SDK's PushManager (renamed package; not served by any registry). One
 * per process (the context is not needed here). init keeps the callbacks and settings it is
 * given and scheduleJob marks the periodic job as scheduled. No push service exists here, so
 * nothing is ever delivered to the callbacks.
 */
public class PushManager {

    private static PushManager instance;

    private PushCallback pushCallback;
    private InitCallback initCallback;
    private InitConfig initConfig;
    private boolean jobScheduled;

    private PushManager() {
    }

    public static synchronized PushManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void init(PushCallback pushCallback, InitCallback initCallback, InitConfig initConfig) {
        this.pushCallback = pushCallback;
        this.initCallback = initCallback;
        this.initConfig = initConfig;
    }

    public void scheduleJob() {
        jobScheduled = true;
    }
}
