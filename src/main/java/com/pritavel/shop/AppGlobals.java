/*
 * Holds app-wide values in static fields that init fills once: the Application, a distribution
 * channel and version data. The getters return null or zero until init runs, and getContext throws
 * until then.
 */
package com.pritavel.shop;

import android.app.Application;
import android.content.Context;

public class AppGlobals {
    private static int versionCode;
    private static String versionName;
    private static String channel;
    private static Application application;

    public static Application getApplication() {
        return application;
    }

    public static String getChannel() {
        return channel;
    }

    public static Context getContext() {
        return application.getApplicationContext();
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getVersionName() {
        return versionName;
    }

    /**
     * Called from MyApplication.onCreate before any other start-up step. UmengPushManager.init
     * reads getChannel, so it depends on this call coming first.
     */
    protected static void init(Application app) {
        application = app;
        channel = "qq";
        versionCode = 200;
        versionName = "3.2.1";
    }
}
