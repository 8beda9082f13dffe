package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Products as the product pages, lists and dialogs show them (used by the category, product,
 * seckill, grass and minato routes): a product's SKUs (styles and sizes), its MYSaleItemInfo at the
 * caller's time (a running or coming seckill), sorting and paging of lists.
 */
final class Products {

    private Products() {
    }

    /**
     * The product's SKUs: its "skus" list, or for a product with no choice one SKU made of its own
     * sku_id, prices and stock (style and size 0).
     */
    static List<JsonObject> skus(JsonObject p) {
        List<JsonObject> skus = new ArrayList<>();
        for (JsonElement e : Json.array(p, "skus")) {
            skus.add(e.getAsJsonObject());
        }
        if (skus.isEmpty()) {
            JsonObject only = new JsonObject();
            only.addProperty("sku_id", Json.str(p, "sku_id"));
            only.addProperty("style", 0);
            only.addProperty("size", 0);
            only.addProperty("sale_price", Json.number(p, "sale_price"));
            only.addProperty("market_price", Json.number(p, "market_price"));
            only.addProperty("replace_sale_price", Json.number(p, "replace_sale_price"));
            only.addProperty("stock", Json.integer(p, "stock", 0));
            skus.add(only);
        }
        return skus;
    }

    /** The SKU with that id; the first SKU for a missing, "0" or unknown id. */
    static JsonObject sku(JsonObject p, String skuId) {
        List<JsonObject> skus = skus(p);
        for (JsonObject sku : skus) {
            if (Json.str(sku, "sku_id").equals(skuId)) {
                return sku;
            }
        }
        return skus.get(0);
    }

    /** MYItemSkuInfo {sku_id, sale_item_id, style_value_id, size_value_id}. */
    static Map<String, Object> skuInfo(JsonObject p, JsonObject sku) {
        return Json.obj("sku_id", Json.str(sku, "sku_id"),
                "sale_item_id", Json.str(p, "sale_item_id"),
                "style_value_id", Json.integer(sku, "style", 0),
                "size_value_id", Json.integer(sku, "size", 0));
    }

    /** The names of the SKU's style and size ("Lamb, 2kg"); empty for a product with no choice. */
    static String skuTitle(JsonObject p, JsonObject sku) {
        List<String> names = new ArrayList<>();
        String style = valueName(Json.object(p, "style"), Json.integer(sku, "style", 0));
        String size = valueName(Json.object(p, "size"), Json.integer(sku, "size", 0));
        if (style != null) {
            names.add(style);
        }
        if (size != null) {
            names.add(size);
        }
        return String.join(", ", names);
    }

    private static String valueName(JsonObject key, int valueId) {
        for (JsonElement e : Json.array(key, "values")) {
            if (Json.integer(e.getAsJsonObject(), "value_id", -1) == valueId) {
                return Json.str(e.getAsJsonObject(), "value_name");
            }
        }
        return null;
    }

    /**
     * MYSaleItemInfo of the product at one SKU as sold at the caller's time: the SKU's prices and
     * stock (status 0 when it is out of stock), and, while a seckill session not yet over holds
     * the product, is_seckill 1 with that session's seckill_info (and, once it runs, its seckill
     * price and stock).
     */
    static Map<String, Object> saleItem(ApiRequest request, JsonObject p, JsonObject sku) {
        Catalogue catalogue = request.catalogue();
        Map<String, Object> item = catalogue.saleItem(p, request.user());
        item.put("sku_id", Json.str(sku, "sku_id"));
        item.put("sale_price", Json.number(sku, "sale_price"));
        item.put("market_price", Json.number(sku, "market_price"));
        item.put("replace_sale_price", Json.number(sku, "replace_sale_price"));
        int stock = Json.integer(sku, "stock", 0);
        item.put("stock", stock);
        if (Json.integer(p, "status", 1) == 1 && stock <= 0) {
            item.put("status", 0);
        }
        String saleItemId = Json.str(p, "sale_item_id");
        long now = request.nowMillis();
        for (Catalogue.Seckill session : catalogue.seckills(request.state().clockStart(now))) {
            int status = session.status(now);
            if (status == 3) {
                continue;
            }
            for (JsonElement e : session.items()) {
                JsonObject entry = e.getAsJsonObject();
                if (saleItemId.equals(Json.str(entry, "sale_item_id"))) {
                    item.put("is_seckill", 1);
                    item.put("seckill_out", session.soldPercent(entry));
                    item.put("seckill_info", session.info(now));
                    if (status != 1) {
                        item.put("sale_price", Json.number(entry, "seckill_price"));
                        item.put("stock", Json.integer(entry, "stock", 0));
                    }
                    return item;
                }
            }
        }
        return item;
    }

    /** MYSaleItemInfo of each product as a list shows it: at its first SKU, as sold normally. */
    static List<Map<String, Object>> listItems(ApiRequest request, List<JsonObject> products) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject p : products) {
            Map<String, Object> item = request.catalogue().saleItem(p, request.user());
            if (Json.integer(p, "status", 1) == 1 && Json.integer(p, "stock", 0) <= 0) {
                item.put("status", 0);
            }
            items.add(item);
        }
        return items;
    }

    /** The products of the ids, in order; unknown ids are left out. */
    static List<JsonObject> byIds(Catalogue catalogue, Iterable<JsonElement> ids) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject p = catalogue.product(id.getAsString());
            if (p != null) {
                list.add(p);
            }
        }
        return list;
    }

    /**
     * The list in the app's sort order (ProductSortBar): 0 as given, 1 newest first (higher ids
     * are newer), 2 price high to low, 3 price low to high, 4 most comments first.
     */
    static List<JsonObject> sort(Catalogue catalogue, List<JsonObject> list, int sort) {
        List<JsonObject> sorted = new ArrayList<>(list);
        Comparator<JsonObject> order = null;
        if (sort == 1) {
            order = Comparator.comparingLong((JsonObject p) -> Long.parseLong(Json.str(p, "sale_item_id"))).reversed();
        } else if (sort == 2) {
            order = Comparator.comparingDouble((JsonObject p) -> Json.number(p, "sale_price")).reversed();
        } else if (sort == 3) {
            order = Comparator.comparingDouble((JsonObject p) -> Json.number(p, "sale_price"));
        } else if (sort == 4) {
            order = Comparator.comparingInt((JsonObject p) -> comments(catalogue, Json.str(p, "sale_item_id")).size()).reversed();
        }
        if (order != null) {
            Collections.sort(sorted, order);
        }
        return sorted;
    }

    /** The comments of the data file on one product, newest first as listed. */
    static List<JsonObject> comments(Catalogue catalogue, String saleItemId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : catalogue.list("comments")) {
            if (Json.str(e.getAsJsonObject(), "sale_item_id").equals(saleItemId)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** Page (1-based) of count entries; empty past the end. */
    static <T> List<T> page(List<T> list, int page, int count) {
        int from = Math.max(0, (page - 1) * count);
        if (count <= 0 || from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + count)));
    }

    /** The "passed" flag of catalogue answers: the user's verify_status, null for a guest. */
    static Integer passed(User user) {
        return user == null ? null : user.verifyStatus();
    }
}
