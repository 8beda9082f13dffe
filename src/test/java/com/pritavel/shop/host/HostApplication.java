/*
 * Makes the app start as if in a fresh process, then hands over to MyApplication.onCreate. It
 * first resets static state that would carry over from an earlier test in the same JVM, then
 * mounts external storage, sets the native library folder and publishes the BackendServer's URLs
 * as system properties. Everything happens before super.onCreate, so the app's own start sees it.
 */
package com.pritavel.shop.host;

import android.os.Environment;

import com.pritavel.pet.threepartybase.api.WeiXinAuthApi;
import com.pritavel.shop.MyApplication;
import com.pritavel.shop.activities.account.navigation.fragment.PetMeFragement;
import com.pritavel.shop.activities.common.activity.HomeActivity;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.data.region.AddressDatabase;
import com.pritavel.shop.data.region.RegionCache;
import com.umeng.message.PushAgent;
import com.squareup.leakcanary.internal.LeakCanaryInternals;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.imageloader.ImagePipelineConfigProvider;
import standin.backend.BackendServer;

/**
 * The app's own MyApplication, as the host (Robolectric, playing the phone) starts it: first the
 * things a phone's package manager and a configured build give the app before onCreate runs, i.e.
 * its native library folder (where the build puts the native stand-ins) for Fresco's SoLoader,
 * mounted external storage, and the backend's URLs (pointed at the stand-in on loopback), then
 * MyApplication.onCreate unchanged. Robolectric starts the app anew for each test in one JVM, where
 * a phone starts a fresh process, so what a fresh process has no trace of (LeakCanary's installed
 * watcher, the counts of open screens, cart lines and unread messages, the singletons built on an
 * earlier test's context) is cleared first.
 */
public class HostApplication extends MyApplication {

    @Override
    public void onCreate() {
        LeakCanaryInternals.installedRefWatcher = null;
        // The fields are set by name through reflection, so renaming any of them makes every test
        // fail when its app starts.
        ReflectionHelpers.setStaticField(BaseActivity.class, "_activityCount", 0);
        ReflectionHelpers.setStaticField(HomeActivity.class, "cartCount", 0);
        ReflectionHelpers.setStaticField(PetMeFragement.class, "badgeCount", 0);
        ReflectionHelpers.setStaticField(WeiXinAuthApi.class, "wxApi", null);
        ReflectionHelpers.setStaticField(AddressDatabase.class, "instance", null);
        ReflectionHelpers.setStaticField(RegionCache.class, "instance", null);
        ReflectionHelpers.setStaticField(PushAgent.class, "instance", null);
        ReflectionHelpers.setStaticField(ImagePipelineConfigProvider.class, "instance", null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The folder the JVM loads native libraries from becomes the app's native library folder.
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
        // BackendServer.get() returns a shared server, so every test's app talks to the same one;
        // AppTest resets it before each test.
        BackendServer server = BackendServer.get();
        System.setProperty("shop.api.url", server.baseUrl());
        System.setProperty("shop.upload.url", server.uploadUrl());
        super.onCreate();
    }
}
