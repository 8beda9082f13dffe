package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Start-up calls (PlatformRestApi): launch ad pages, first-open activation, version check; and the images. */
final class PlatformRoutes {

    private PlatformRoutes() {
    }

    static void register(Router router) {
        router.post("/home/transitionPage/", PlatformRoutes::transitionPages);
        router.post("/activation/firstOpen/", PlatformRoutes::firstOpen);
        router.post("/home/checkversion/", PlatformRoutes::checkVersion);
        router.raw("GET", "/img/", (exchange, rest) -> {
            String name = rest.endsWith(".png") ? rest.substring(0, rest.length() - 4) : rest;
            byte[] png = router.state().catalogue().png(name);
            if (png == null) {
                Router.sendText(exchange, 404, "no image " + rest);
            } else {
                Router.send(exchange, 200, "image/png", png);
            }
        });
    }

    /**
     * AdPagesDto: {transition_info: [AdPagesModel]} with the pages not yet over.
     */
    private static Object transitionPages(ApiRequest request) {
        Catalogue catalogue = request.catalogue();
        long now = request.nowMillis();
        long clockStart = request.state().clockStart(now);
        List<Map<String, Object>> pages = new ArrayList<>();
        for (JsonElement e : catalogue.list("ad_pages")) {
            JsonObject page = e.getAsJsonObject();
            long start = clockStart + Json.integer(page, "start_offset_hours", 0) * 3600000L;
            long end = clockStart + Json.integer(page, "end_offset_hours", 0) * 3600000L;
            if (end <= now) {
                continue;
            }
            Map<String, Object> image = catalogue.image(Json.str(page, "image"));
            image.put("android_img1", image.get("image_url"));
            pages.add(Json.obj(
                    "show_time", Json.integer(page, "show_time", 3),
                    "show_img", image,
                    "url", Json.str(page, "url"),
                    "system_timestamp", now / 1000,
                    "start_timestamp", start / 1000,
                    "end_timestamp", end / 1000));
        }
        return Json.obj("transition_info", pages);
    }

    /** ActivationFirstOpenDto: {status: true} once the device is recorded. */
    private static Object firstOpen(ApiRequest request) {
        return Json.obj("status", request.state().activate(request.field("device_token")));
    }

    /**
     * VersionInfo: MYVersion {upgrade, type, notice_title, notice_content, download_url}. upgrade
     * when the app's version name (the "session" field, else the "version" field android_x_y_z)
     * is below the latest version (the data file's, or one released since the reset, whose name
     * then stands in the data file's title and link); type 1 (forced) when it is below
     * min_version_name.
     */
    private static Object checkVersion(ApiRequest request) {
        JsonObject version = request.catalogue().section("version");
        String appVersion = request.field("session");
        if (appVersion == null || appVersion.isEmpty()) {
            String field = request.field("version");
            appVersion = field == null ? "" : field.replaceFirst("^android_", "").replace('_', '.');
        }
        String latest = request.state().latestVersion();
        String dataVersion = Json.str(version, "version_name");
        boolean upgrade = compareVersions(appVersion, latest) < 0;
        boolean forced = upgrade && compareVersions(appVersion, Json.str(version, "min_version_name")) < 0;
        return Json.obj(
                "upgrade", upgrade,
                "type", forced ? 1 : 0,
                "notice_title", Json.str(version, "notice_title").replace(dataVersion, latest),
                "notice_content", Json.str(version, "notice_content"),
                "download_url", request.catalogue().absolute(
                        Json.str(version, "download_url").replace(dataVersion, latest)));
    }

    /** Compares dotted version names number by number ("3.2.1" < "3.10.0"); missing parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(part(x, i), part(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        if (i >= parts.length) {
            return 0;
        }
        String digits = parts[i].replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
