package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One of a user's carts (normal or replace) read against the catalogue: which rows can be bought,
 * their prices (the replace cart sells at replace_sale_price), the promotions of the data file
 * that apply to them, the chosen gifts, and the totals the cart and checkout show. Only checked
 * rows that can be bought count towards totals and checkout.
 */
final class Carts {

    final User user;
    final boolean replace;
    final Catalogue catalogue;
    /** the data file's "cart" section */
    final JsonObject settings;

    Carts(ApiRequest request, User user, boolean replace) {
        this.user = user;
        this.replace = replace;
        this.catalogue = request.catalogue();
        this.settings = catalogue.section("cart");
    }

    List<CartLine> lines() {
        return replace ? user.replaceCart : user.cart;
    }

    CartOptions options() {
        return replace ? user.replaceCartOptions : user.cartOptions;
    }

    /** The row with this cart_row_id; a missing one is refused. */
    CartLine line(String rowId) {
        for (CartLine line : lines()) {
            if (line.rowId().equals(rowId)) {
                return line;
            }
        }
        throw new ApiError(ApiError.PARAMS_ERROR, "This product is no longer in your cart");
    }

    /** On sale, in stock and, for the replace cart, sold for replacement. */
    boolean available(JsonObject product) {
        return product != null && Json.integer(product, "status", 0) == 1 && Json.integer(product, "stock", 0) > 0
                && (!replace || Json.integer(product, "is_replace", 0) == 1);
    }

    boolean available(CartLine line) {
        return available(catalogue.product(line.saleItemId));
    }

    double price(JsonObject product) {
        return Json.number(product, replace ? "replace_sale_price" : "sale_price");
    }

    /** Checked rows that can be bought. */
    List<CartLine> selected() {
        List<CartLine> list = new ArrayList<>();
        for (CartLine line : lines()) {
            if (line.checked && available(line)) {
                list.add(line);
            }
        }
        return list;
    }

    /** The data file's promotions that name the item. */
    List<JsonObject> promotions(String saleItemId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : catalogue.list("promotions")) {
            JsonObject promotion = e.getAsJsonObject();
            for (JsonElement id : Json.array(promotion, "sale_item_ids")) {
                if (id.getAsString().equals(saleItemId)) {
                    list.add(promotion);
                }
            }
        }
        return list;
    }

    /** The promotion the row takes part in: the chosen one while it applies, else the first; null for none. */
    JsonObject promotion(CartLine line) {
        List<JsonObject> promotions = promotions(line.saleItemId);
        for (JsonObject promotion : promotions) {
            if (Json.str(promotion, "promotion_id").equals(line.promotionId)) {
                return promotion;
            }
        }
        return promotions.isEmpty() ? null : promotions.get(0);
    }

    /** The rows of the lines that take part in the promotion. */
    List<CartLine> members(JsonObject promotion, List<CartLine> lines) {
        List<CartLine> list = new ArrayList<>();
        for (CartLine line : lines) {
            if (available(line) && promotion == promotion(line)) {
                list.add(line);
            }
        }
        return list;
    }

    /** A reduction needs min_quantity checked pieces, a gift one checked row. */
    boolean valid(JsonObject promotion) {
        int quantity = 0;
        for (CartLine line : members(promotion, selected())) {
            quantity += line.quantity;
        }
        return quantity > 0 && quantity >= Json.integer(promotion, "min_quantity", 1);
    }

    static boolean isGift(JsonObject promotion) {
        String type = Json.str(promotion, "type");
        return "normal_gift".equals(type) || "full_gift".equals(type);
    }

    /** The gifts of a gift promotion that can be given (on sale and in stock). */
    List<JsonObject> gifts(JsonObject promotion) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : Json.array(promotion, "gifts")) {
            JsonObject product = catalogue.product(id.getAsString());
            if (product != null && Json.integer(product, "status", 0) == 1 && Json.integer(product, "stock", 0) > 0) {
                list.add(product);
            }
        }
        return list;
    }

    /** The gift the user gets with a gift promotion: the chosen one while it can be given, else the first. */
    JsonObject chosenGift(JsonObject promotion) {
        List<JsonObject> gifts = gifts(promotion);
        String chosen = options().gifts.get(Json.str(promotion, "promotion_id"));
        for (JsonObject gift : gifts) {
            if (Json.str(gift, "sale_item_id").equals(chosen)) {
                return gift;
            }
        }
        return gifts.isEmpty() ? null : gifts.get(0);
    }

    /** The valid promotions of the checked rows, in the order their rows come. */
    List<JsonObject> validPromotions() {
        List<JsonObject> list = new ArrayList<>();
        for (CartLine line : selected()) {
            JsonObject promotion = promotion(line);
            if (promotion != null && !list.contains(promotion) && valid(promotion)) {
                list.add(promotion);
            }
        }
        return list;
    }

    /** The checked rows at their prices. */
    double goods() {
        double sum = 0;
        for (CartLine line : selected()) {
            sum += price(catalogue.product(line.saleItemId)) * line.quantity;
        }
        return round(sum);
    }

    /** What the valid reductions take off. */
    double reduce() {
        double sum = 0;
        for (JsonObject promotion : validPromotions()) {
            sum += Json.number(promotion, "reduce");
        }
        return round(sum);
    }

    static int quantity(List<CartLine> lines) {
        int count = 0;
        for (CartLine line : lines) {
            count += line.quantity;
        }
        return count;
    }

    /** Delivery costs the data file's freight below its free_freight_over (after reductions), nothing for no goods. */
    double freight(double amount) {
        return amount <= 0 || amount >= Json.number(settings, "free_freight_over") ? 0 : Json.number(settings, "freight");
    }

    /** The address the cart delivers to: the chosen area while it exists, else the default address; null for none. */
    Address area() {
        for (Address address : user.addresses) {
            if (address.id.equals(options().areaAddressId)) {
                return address;
            }
        }
        return CheckoutRoutes.defaultAddress(user);
    }

    /** MYPromotion {promotionId, promotionType, promotionName, isValid} (with listGifts for a group header). */
    Map<String, Object> promotionJson(JsonObject promotion, boolean withGifts) {
        Map<String, Object> json = Json.obj(
                "promotionId", Json.str(promotion, "promotion_id"),
                "promotionType", Json.str(promotion, "type"),
                "promotionName", Json.str(promotion, "name"),
                "isValid", valid(promotion) ? 1 : 0);
        if (withGifts && isGift(promotion)) {
            JsonObject chosen = chosenGift(promotion);
            List<Map<String, Object>> gifts = new ArrayList<>();
            for (JsonObject gift : gifts(promotion)) {
                boolean spu = Json.integer(gift, "is_spu", 0) == 1;
                gifts.add(Json.obj(
                        "saleItemId", Json.str(gift, "sale_item_id"),
                        "giftName", Json.str(gift, "name"),
                        "isSpu", spu ? 1 : 0,
                        "sku", spu ? null : Json.str(gift, "sku_id"),
                        "ifSelect", gift == chosen ? 1 : 0,
                        "promotionId", Json.str(promotion, "promotion_id")));
            }
            json.put("listGifts", gifts);
        }
        return json;
    }

    /** MYCartRow. */
    Map<String, Object> rowJson(CartLine line) {
        JsonObject product = catalogue.product(line.saleItemId);
        List<Map<String, Object>> promotions = new ArrayList<>();
        if (available(product)) {
            for (JsonObject promotion : promotions(line.saleItemId)) {
                promotions.add(promotionJson(promotion, false));
            }
        }
        String image = product == null ? null : Json.array(product, "images").get(0).getAsString();
        return Json.obj(
                "cartRowId", line.rowId(),
                "saleItemId", line.saleItemId,
                "itemSku", line.sku,
                "itemName", product == null ? null : Json.str(product, "name"),
                "quantity", line.quantity,
                "itemImg", image == null ? null : catalogue.image(image).get("image_url"),
                "salePrice", product == null ? 0 : price(product),
                "stockQuantity", product == null ? 0 : Json.integer(product, "stock", 0),
                "isSpu", line.isSpu,
                "isAvailable", available(product) ? 1 : 0,
                "promotionLists", promotions,
                "isChecked", line.checked ? 1 : 0);
    }

    /**
     * ShoppingCartInfoContent: rows grouped by their promotion (a group without promotionType for
     * rows without one, the rows that can't be bought last) and the totals of the checked rows.
     */
    Map<String, Object> contentJson() {
        Map<Object, List<CartLine>> groups = new LinkedHashMap<>();
        List<CartLine> unavailable = new ArrayList<>();
        Object none = new Object();
        for (CartLine line : lines()) {
            if (!available(line)) {
                unavailable.add(line);
                continue;
            }
            JsonObject promotion = promotion(line);
            Object key = promotion == null ? none : promotion;
            if (!groups.containsKey(key)) {
                groups.put(key, new ArrayList<CartLine>());
            }
            groups.get(key).add(line);
        }
        List<Map<String, Object>> groupList = new ArrayList<>();
        for (Map.Entry<Object, List<CartLine>> group : groups.entrySet()) {
            Map<String, Object> json = group.getKey() == none ? Json.obj()
                    : promotionJson((JsonObject) group.getKey(), true);
            json.put("listItemInfos", rows(group.getValue()));
            groupList.add(json);
        }
        if (!unavailable.isEmpty()) {
            groupList.add(Json.obj("listItemInfos", rows(unavailable)));
        }
        double goods = goods();
        return Json.obj(
                "cartTotalInfo", Json.obj(
                        "totalItems", quantity(selected()),
                        "totalPrice", goods,
                        "reducePrice", reduce(),
                        "replaceTotoalItems", quantity(user.replaceCart),
                        "wholesaleTotoalItems", quantity(user.cart)),
                "groupByPromotionItems", groupList);
    }

    private List<Map<String, Object>> rows(List<CartLine> lines) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (CartLine line : lines) {
            list.add(rowJson(line));
        }
        return list;
    }

    /** What the checked rows come to after reductions: the normal cart checks out from min_order_amount on. */
    boolean enoughAmount() {
        return replace || round(goods() - reduce()) >= Json.number(settings, "min_order_amount");
    }

    static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    /** An amount as text without needless decimals: 199, 19.9, 0.25. */
    static String yuan(double amount) {
        return java.math.BigDecimal.valueOf(round(amount)).stripTrailingZeros().toPlainString();
    }
}
