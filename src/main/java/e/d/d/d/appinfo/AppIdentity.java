/*
 * Builds an identifier from the app's package name, its version name, an underscore and the device
 * brand, using "other" when ValueChecker rejects Build.BRAND. The first successful result is
 * cached in a static field and returned from then on. If the package lookup fails, the method
 * returns null and leaves the cache empty, so the next call tries again.
 */
package e.d.d.d.appinfo;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.context.AppContextHolder;
import lib.update.sdk.base.util.text.ValueChecker;

public final class AppIdentity {
    private static String cachedIdentifier;
    public static final int DEFAULT_VALUE = 0;

    public static String getIdentifier() {
        String value = cachedIdentifier;
        if (value != null) {
            return value;
        }

        try {
            String packageName = AppContextHolder.getInstance().getContext().getPackageName();

            PackageInfo pkgInfo = AppContextHolder.getInstance().getContext().getPackageManager().getPackageInfo(AppContextHolder
                .getInstance().getContext().getPackageName(), 0);
            value = packageName;
            if (pkgInfo != null) {
                // The version is appended with no separator, so package "a.b" at version "1.2" on
                // brand "X" yields "a.b1.2_X".
                value = packageName + pkgInfo.versionName;
            }

            value = value + "_" + (
                ValueChecker.isInvalid(Build.BRAND) ? "other" :
                    Build.BRAND);
            cachedIdentifier = value;
            return value;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.toString();
        }
        return null;
    }
}
