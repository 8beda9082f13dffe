/*
 * Works out the device's EMUI API level once and maps it to a version string through a fixed
 * table. The singleton is built during static initialization, after the table is filled. The
 * constructor first reads ro.build.hw_emui_api_level. Only if that gives 0 does it parse
 * ro.build.version.emui and look the version up in reverse. Both values then stay fixed, and a
 * level missing from the table leaves the version as "".
 */
package e.d.d.d.emui;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.device.DeviceUtils;

public final class EmuiVersion {
    private static final Map<Integer, String> API_LEVEL_VERSIONS;
    private static EmuiVersion INSTANCE;
    private int emuiApiLevel = 0;
    private String emuiVersion = "";

    static {
    	API_LEVEL_VERSIONS = new HashMap();
        API_LEVEL_VERSIONS.put(Integer.valueOf(1), "1.0");
        API_LEVEL_VERSIONS.put(Integer.valueOf(2), "1.5");
        API_LEVEL_VERSIONS.put(Integer.valueOf(3), "1.6");
        API_LEVEL_VERSIONS.put(Integer.valueOf(4), "2.0");
        API_LEVEL_VERSIONS.put(Integer.valueOf(5), "2.0");
        API_LEVEL_VERSIONS.put(Integer.valueOf(6), "2.3");
        API_LEVEL_VERSIONS.put(Integer.valueOf(7), "3.0");
        API_LEVEL_VERSIONS.put(Integer.valueOf(8), "3.0.5");
        // This second put for key 8 replaces "3.0.5", so level 8 maps to "3.1" and a property
        // naming "3.0.5" cannot be matched.
        API_LEVEL_VERSIONS.put(Integer.valueOf(8), "3.1");
        API_LEVEL_VERSIONS.put(Integer.valueOf(9), "4.0");
        API_LEVEL_VERSIONS.put(Integer.valueOf(10), "4.1");
        API_LEVEL_VERSIONS.put(Integer.valueOf(11), "5.0");
        API_LEVEL_VERSIONS.put(Integer.valueOf(12), "5.1");
        // The instance must be created after the puts, because its constructor reads the table.
        INSTANCE = new EmuiVersion();
    }

    private EmuiVersion() {
        this.emuiApiLevel = readHwEmuiApiLevel();
        if (this.emuiApiLevel == 0) {
            this.emuiApiLevel = parseEmuiApiLevel();
        }

        String version = API_LEVEL_VERSIONS.get(Integer.valueOf(this.emuiApiLevel));
        if (version != null) {
            this.emuiVersion = version;
        }

    }

    private int parseEmuiApiLevel() {
        String versionName = null;
        String emuiVersionInfo = DeviceUtils.getSystemProperty("ro.build.version.emui", "");
        if (!TextUtils.isEmpty(emuiVersionInfo)) {
            // A value such as "X_4.1" splits into two pieces and "4.1" resolves to level 10;
            // values with no underscore or with several underscores give level 0.
            String[] versionPieces = emuiVersionInfo.split("_");
            if (versionPieces.length == 2) {
                versionName = versionPieces[1];
            }
        }

        if (!TextUtils.isEmpty(versionName)) {
            // HashMap iteration order is unspecified, so "2.0", stored under both 4 and 5, may
            // resolve to either key.
            for (Map.Entry<Integer, String> entry : API_LEVEL_VERSIONS.entrySet()) {
                if (versionName.equals(entry.getValue())) {
                    return entry.getKey().intValue();
                }
            }
        }

        return 0;
    }

    public static EmuiVersion getInstance() {
        return INSTANCE;
    }

    private int readHwEmuiApiLevel() {
        // SystemProperties is hidden from apps, so it is read by reflection; an unset or bad value is 0.
        try {
            return Integer.parseInt(DeviceUtils.getSystemProperty("ro.build.hw_emui_api_level", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getEmuiApiLevel() {
        return this.emuiApiLevel;
    }

    public String getEmuiVersion() {
        return this.emuiVersion;
    }
}
