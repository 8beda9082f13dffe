package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The read-only catalogue from the data file, and how its entries become the app's models:
 * MYImage, MYSaleItemInfo, BrandInfo, MYSecKillInfo. Images are named in the data file and served
 * by this server as generated PNGs.
 */
final class Catalogue {

    private final JsonObject data;
    private final String baseUrl;
    private final Map<String, JsonObject> images = new LinkedHashMap<>();
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final Map<String, JsonObject> brands = new LinkedHashMap<>();
    private final Map<String, byte[]> pngs = new ConcurrentHashMap<>();

    Catalogue(JsonObject data, String baseUrl) {
        this.data = data;
        this.baseUrl = baseUrl;
        for (Map.Entry<String, JsonElement> e : Json.object(data, "images").entrySet()) {
            images.put(e.getKey(), e.getValue().getAsJsonObject());
        }
        for (JsonElement e : Json.array(data, "products")) {
            products.put(Json.str(e.getAsJsonObject(), "sale_item_id"), e.getAsJsonObject());
        }
        for (JsonElement e : Json.array(data, "brands")) {
            brands.put(Json.str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
    }

    /** A top-level section of the data file ("home", "version", ...); empty when absent. */
    JsonObject section(String name) {
        return Json.object(data, name);
    }

    /** A top-level list of the data file ("ad_pages", "seckills", ...); empty when absent. */
    JsonArray list(String name) {
        return Json.array(data, name);
    }

    /** A path on this server ("/x") as a full URL; other values unchanged. */
    String absolute(String url) {
        return url != null && url.startsWith("/") ? baseUrl + url : url;
    }

    /** MYImage {image_url, width, height} of a named image. */
    Map<String, Object> image(String name) {
        JsonObject spec = images.get(name);
        if (spec == null) {
            throw new IllegalStateException("image " + name + " is not in the data file");
        }
        return Json.obj("image_url", baseUrl + "/img/" + name + ".png",
                "width", Json.integer(spec, "width", 1),
                "height", Json.integer(spec, "height", 1));
    }

    List<Map<String, Object>> images(JsonArray names) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement name : names) {
            list.add(image(name.getAsString()));
        }
        return list;
    }

    /** The PNG of a named image (one colour, at its width and height); null for an unknown name. */
    byte[] png(String name) {
        JsonObject spec = images.get(name);
        if (spec == null) {
            return null;
        }
        byte[] png = pngs.get(name);
        if (png == null) {
            int rgb = Integer.parseInt(Json.str(spec, "color").substring(1), 16);
            png = Png.solid(Json.integer(spec, "width", 1), Json.integer(spec, "height", 1), rgb);
            pngs.put(name, png);
        }
        return png;
    }

    JsonObject product(String saleItemId) {
        return saleItemId == null ? null : products.get(saleItemId);
    }

    /** Every product of the data file, in its order. */
    Collection<JsonObject> products() {
        return products.values();
    }

    JsonObject brand(String brandId) {
        return brandId == null ? null : brands.get(brandId);
    }

    /** The app link that opens a product's detail page. */
    String productLink(JsonObject product) {
        return "wanchongpets://productDetail?id=" + Json.str(product, "sale_item_id")
                + "&skuId=" + Json.str(product, "sku_id");
    }

    /** MYSaleItemInfo of a product as sold normally; collect reflects the user's collects. */
    Map<String, Object> saleItem(JsonObject p, User user) {
        String id = Json.str(p, "sale_item_id");
        Map<String, Object> item = Json.obj(
                "sale_item_id", id,
                "sku_id", Json.str(p, "sku_id"),
                "name", Json.str(p, "name"),
                "name_added", Json.str(p, "name_added"),
                "source_desc", Json.str(p, "source_desc"),
                "desc_text", Json.str(p, "desc_text"),
                "score_desc", Json.str(p, "score_desc"),
                "show_image", images(Json.array(p, "images")),
                "labels", images(Json.array(p, "labels")),
                "activity_icons", Json.array(p, "activity_icons"),
                "sale_price", Json.number(p, "sale_price"),
                "market_price", Json.number(p, "market_price"),
                "replace_sale_price", Json.number(p, "replace_sale_price"),
                "status", Json.integer(p, "status", 1),
                "stock", Json.integer(p, "stock", 0),
                "is_spu", Json.integer(p, "is_spu", 0),
                "is_replace", Json.integer(p, "is_replace", 2),
                "is_seckill", 0,
                "is_promote", p.has("is_promote") && p.get("is_promote").getAsBoolean(),
                "collect", user != null && user.collects.contains(id) ? 1 : 0);
        return item;
    }

    /** BrandInfo {id, brand_name, image}. */
    Map<String, Object> brandInfo(JsonObject brand) {
        return Json.obj("id", Json.str(brand, "id"),
                "brand_name", Json.str(brand, "brand_name"),
                "image", image(Json.str(brand, "image")));
    }

    /** The seckill sessions of the data file in order, each with its times from clockStart. */
    List<Seckill> seckills(long clockStart) {
        List<Seckill> sessions = new ArrayList<>();
        for (JsonElement e : list("seckills")) {
            JsonObject o = e.getAsJsonObject();
            sessions.add(new Seckill(o,
                    clockStart + Json.integer(o, "start_offset_minutes", 0) * 60000L,
                    clockStart + Json.integer(o, "end_offset_minutes", 0) * 60000L));
        }
        return sessions;
    }

    /** One seckill session: its items (sale_item_id, seckill_price, stock) and its time window. */
    final class Seckill {
        final JsonObject data;
        final long start;
        final long end;

        Seckill(JsonObject data, long start, long end) {
            this.data = data;
            this.start = start;
            this.end = end;
        }

        String id() {
            return Json.str(data, "seckill_id");
        }

        JsonArray items() {
            return Json.array(data, "items");
        }

        boolean soldOut() {
            for (JsonElement e : items()) {
                if (Json.integer(e.getAsJsonObject(), "stock", 0) > 0) {
                    return false;
                }
            }
            return true;
        }

        /** 1 upcoming, 2 running, 3 ended, 4 sold out */
        int status(long now) {
            if (now >= end) {
                return 3;
            }
            if (now < start) {
                return 1;
            }
            return soldOut() ? 4 : 2;
        }

        /** MYSecKillInfo {seckill_id, seckill_status, start_time, end_time, seconds}. */
        Map<String, Object> info(long now) {
            int status = status(now);
            long seconds = status == 1 ? (start - now) / 1000 : status == 2 ? (end - now) / 1000 : 0;
            return Json.obj("seckill_id", id(),
                    "seckill_status", status,
                    "start_time", time(start),
                    "end_time", time(end),
                    "seconds", seconds);
        }

        /** seckill_out as the seckill list shows it: the share (percent) of the item's seckill stock sold. */
        int soldPercent(JsonObject entry) {
            int sold = Json.integer(entry, "sold", 0);
            int total = sold + Json.integer(entry, "stock", 0);
            return total == 0 ? 0 : sold * 100 / total;
        }

        /** MYSaleItemInfo of each item at its seckill price and stock. */
        List<Map<String, Object>> saleItems(long now, User user) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : items()) {
                JsonObject entry = e.getAsJsonObject();
                JsonObject product = product(Json.str(entry, "sale_item_id"));
                if (product == null) {
                    continue;
                }
                Map<String, Object> item = saleItem(product, user);
                item.put("sale_price", Json.number(entry, "seckill_price"));
                item.put("stock", Json.integer(entry, "stock", 0));
                item.put("is_seckill", 1);
                item.put("seckill_out", soldPercent(entry));
                item.put("seckill_info", info(now));
                list.add(item);
            }
            return list;
        }
    }

    /** The app's time format ("yyyy-MM-dd HH:mm:ss", parsed by DateUtils.parseMillis). */
    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
