/*
 * Builds the update request from device and app facts: create gathers OS, package, screen, Google
 * services, EMUI, locale, user and CPU data, then copies them into the trailing-underscore fields
 * in one block at the end. Failed lookups leave fallback values instead of throwing: a missing
 * package gives a null version string and no version code, and a missing Google package gives
 * hasGMS_ 0.
 */
package app.update.net.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.context.AppContextHolder;
import app.device.DeviceUtils;
import e.d.d.d.emui.EmuiVersion;
import app.update.net.NetRequest;
import com.huawei.updatesdk.service.otaupdate.f_2;
import device.info.DeviceInfo;

public final class DefaultNetRequest extends NetRequest {

    // The values the request carries: c_2.a() sends each field whose name ends in "_".
    private int flags_;
    private String androidVersion_;
    private String countryCode_;
    private String packageversion_;
    private String rom_;
    private String model_;
    private String densityDpi_;
    private String resolution_;
    /**
     * Boxed so it stays null when the version code lookup fails, while the int fields default to
     * 0.
     */
    private Integer version_;
    private int hasGMS_;
    private String marketName_;
    private String clientPkgname_;
    private String clientEmuiVerStr_;
    private int clientEmuiVerValue_;
    private String locale_;
    private int userId_;
    private int abiType_;

    /**
     * Private, so create is the only way to build one.
     */
    private DefaultNetRequest() {
    }

    // 2 for a 64-bit ARM CPU, else 1
    private static int getAbiType() {
        // With the empty default, contains is false and the result is 1.
        String abiProperty = DeviceUtils.getSystemProperty("ro.product.cpu.abi", "");

        int abiType = 1;
        if (abiProperty.contains("arm64")) {
            abiType = 2;
        }

        return abiType;
    }

    /**
     * Reads the context from AppContextHolder, so that holder must be set up before create is
     * called.
     */
    public static DefaultNetRequest create() {
        DefaultNetRequest mNetRequest = new DefaultNetRequest();
        int flags = 0;
        Context mContext = AppContextHolder.getInstance().getContext();

        // Turns the base defaults around: this request always refreshes and is not cached.
        mNetRequest.setForceRefresh(true);
        mNetRequest.setCacheable(false);
        mNetRequest.d("client.https.front");
        flags = DeviceInfo.FLAG_NONE;

        String androidVersion = Build.VERSION.RELEASE.trim();
        String countryCode = DeviceInfo.getLocaleString();
        String packageversion = null;

        try {
            PackageInfo info = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), PackageManager.GET_INSTRUMENTATION);
            packageversion = "" + info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            packageversion = null;
        }

        // Cut the version name before its third dot
        if (packageversion != null) {
            int i = 0;
            int startud = 0;
            for (i = 0; i < packageversion.length(); ++i) {
                if (packageversion.charAt(i) == '.') {
                    startud = startud + 1;
                }

                if (startud >= 3) {
                    break;
                }
            }

            int dotn = startud;
            int lenthn = i;

            // startud only reaches 3 through the break, so names with fewer dots, where i ends at
            // the length, are kept whole.
            if (dotn == 3) {
                packageversion = packageversion.substring(0, lenthn);
            }
        }

        String rom = Build.DISPLAY;

        String model = Build.MODEL;

        String densityDpi = DeviceInfo.getScreenDensity();

        String resolution = DeviceInfo.getScreenSize();
        // The package is read a second time for its version code; on either failure version_ keeps
        // null.
        try {
            PackageInfo info = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), PackageManager.GET_INSTRUMENTATION);
            int version = Integer.parseInt("" + info.versionCode);
            mNetRequest.version_ = version;
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NumberFormatException e) {
        }
        int hasGMS = 0;
        PackageManager pckManager = AppContextHolder.getInstance().getContext().getPackageManager();
        // Each lookup throws if its package is absent, so all three must be installed before the
        // system flag is checked; any miss leaves hasGMS at 0.
        try {
            PackageInfo pkgInfo = pckManager.getPackageInfo("com.google.android.gsf.login",
                    PackageManager.GET_INSTRUMENTATION);
            PackageInfo pkgInfo1 = pckManager.getPackageInfo("com.google.android.gsf",
                    PackageManager.GET_INSTRUMENTATION);
            PackageInfo pkgInfo2 = pckManager.getPackageInfo("com.google.android.gms",
                    PackageManager.GET_INSTRUMENTATION);
            // Google Mobile Services installed as a system app
            if ((pkgInfo2.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                hasGMS = 1;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.getMessage();
        }


        String marketName = DeviceInfo.getScreenSize();

        String clientPkgname = AppContextHolder.getInstance().getContext().getPackageName();
        String clientEmuiVerStr = EmuiVersion.getInstance().getEmuiVersion();
        int clientEmuiVerValue = EmuiVersion.getInstance().getEmuiApiLevel();
        String locale = f_2.a().d();
        int userId = DeviceInfo.getUserId();
        int abiType = getAbiType();

        // All values land here together, except version_, which is set inside its try block.
        mNetRequest.flags_ = flags;
        mNetRequest.androidVersion_ = androidVersion;
        mNetRequest.countryCode_ = countryCode;
        mNetRequest.packageversion_ = packageversion;
        mNetRequest.rom_ = rom;
        mNetRequest.model_ = model;
        mNetRequest.densityDpi_ = densityDpi;
        mNetRequest.resolution_ = resolution;
        mNetRequest.hasGMS_ = hasGMS;
        mNetRequest.marketName_ = marketName;
        mNetRequest.clientPkgname_ = clientPkgname;
        mNetRequest.clientEmuiVerStr_ = clientEmuiVerStr;
        mNetRequest.clientEmuiVerValue_ = clientEmuiVerValue;
        mNetRequest.locale_ = locale;
        mNetRequest.userId_ = userId;
        mNetRequest.abiType_ = abiType;
        return mNetRequest;
    }
}
