package com.pritavel.shop.host;

import com.pritavel.shop.MyApplication;
import com.squareup.leakcanary.internal.LeakCanaryInternals;

import standin.backend.BackendServer;

/**
 * The app's own MyApplication, as the host (Robolectric, playing the phone) starts it: first the
 * things a phone's package manager and a configured build give the app before onCreate runs, i.e.
 * its native library folder (where the build puts the native stand-ins) for Fresco's SoLoader, and
 * the backend's URLs (pointed at the stand-in on loopback), then MyApplication.onCreate unchanged. Robolectric starts the app anew for each test
 * in one JVM, where a phone starts a fresh process, so what a fresh process has no trace of
 * (LeakCanary's installed watcher) is cleared first.
 */
public class HostApplication extends MyApplication {

    @Override
    public void onCreate() {
        LeakCanaryInternals.installedRefWatcher = null;
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
        BackendServer server = BackendServer.get();
        System.setProperty("shop.api.url", server.baseUrl());
        System.setProperty("shop.upload.url", server.uploadUrl());
        super.onCreate();
    }
}
