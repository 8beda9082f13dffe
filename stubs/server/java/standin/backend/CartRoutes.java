package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Objects;

/**
 * The user's carts (ShoppingRestApi, MeNewsRestApi, ProductRestApi's add): the normal cart under
 * /cart/ and the replace cart under /replacecart/, the same calls on each. A guest has empty carts.
 */
final class CartRoutes {

    private CartRoutes() {
    }

    static void register(Router router) {
        router.post("/cart/total/", CartRoutes::total);
        for (String prefix : new String[] {"/cart/", "/replacecart/"}) {
            final boolean replace = prefix.equals("/replacecart/");
            router.post(prefix + "info/", request -> info(request, replace));
            router.post(prefix + "notice/", request -> notice(request, replace));
            router.post(prefix + "add/", request -> add(request, replace));
            router.post(prefix + "delete/", request -> delete(request, replace));
            router.post(prefix + "check/", request -> check(request, replace));
            router.post(prefix + "checkAll/", request -> checkAll(request, replace));
            router.post(prefix + "choosePromotion/", request -> choosePromotion(request, replace));
            router.post(prefix + "chooseGift/", request -> chooseGift(request, replace));
        }
        router.post("/cart/address_temp/", CartRoutes::addressTemp);
    }

    /**
     * ShoppingCartInfoContextEx for the normal cart: {is_checkout, delivery_price, delivery_tips,
     * address_id, prov_name, cart_info}; ShoppingCartInfoContent itself for the replace cart.
     */
    private static Object info(ApiRequest request, boolean replace) {
        User user = request.guestOrUser();
        Carts carts = new Carts(request, user == null ? guest(request) : user, replace);
        Object content = carts.contentJson();
        if (replace) {
            return content;
        }
        Address area = carts.area();
        double amount = Carts.round(carts.goods() - carts.reduce());
        return Json.obj(
                "is_checkout", carts.enoughAmount(),
                "delivery_price", carts.freight(amount),
                "delivery_tips", Json.str(carts.settings, "delivery_tips"),
                "address_id", area == null ? "0" : area.id,
                "prov_name", area == null ? null : Address.regionName(request.catalogue(), area.provId),
                "cart_info", content);
    }

    /** A guest's carts: always empty, like a user with nothing in them. */
    private static User guest(ApiRequest request) {
        return User.fromData(new JsonObject(), request.catalogue());
    }

    /** CartNoticeDto: content = the notice text of the cart. */
    private static Object notice(ApiRequest request, boolean replace) {
        return Json.str(request.catalogue().section("cart"), replace ? "replace_notice" : "notice");
    }

    /**
     * ShoppingCartNumber (content = the badge count as text): adds quantity, a signed change, of
     * the item (and its sku unless it is an SPU). A row that drops to 0 or below is removed; more
     * than the stock, items that are not on sale and, in the replace cart, items not sold for
     * replacement are refused.
     */
    static Object add(ApiRequest request, boolean replace) {
        User user = request.requireUser();
        Carts carts = new Carts(request, user, replace);
        String saleItemId = request.requireParam("sale_item_id");
        JsonObject product = request.catalogue().product(saleItemId);
        if (product == null || !carts.available(product)) {
            throw new ApiError(ApiError.PARAMS_ERROR, replace && product != null
                    ? "This product can't be bought for replacement" : "This product is no longer on sale");
        }
        int isSpu = request.intParam("is_spu", 0);
        String sku = isSpu == 1 ? null : request.param("sku");
        if (sku == null && isSpu != 1) {
            sku = Json.str(product, "sku_id");
        }
        int quantity = request.intParam("quantity", 1);
        CartLine line = null;
        for (CartLine l : carts.lines()) {
            if (l.saleItemId.equals(saleItemId) && Objects.equals(l.sku, sku)) {
                line = l;
            }
        }
        int stock = Json.integer(product, "stock", 0);
        if ((line == null ? 0 : line.quantity) + quantity > stock) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Only " + stock + " left in stock");
        }
        if (line == null) {
            line = new CartLine(saleItemId, sku, isSpu, 0);
            carts.lines().add(line);
        }
        line.quantity += quantity;
        if (line.quantity <= 0) {
            carts.lines().remove(line);
        }
        return String.valueOf(user.cartCount());
    }

    /** BaseDTO: removes the rows of cart_row_id (one id, or several joined by commas). */
    private static Object delete(ApiRequest request, boolean replace) {
        User user = request.requireUser();
        Carts carts = new Carts(request, user, replace);
        for (String rowId : request.requireParam("cart_row_id").split(",")) {
            carts.lines().remove(carts.line(rowId.trim()));
        }
        return null;
    }

    /** BaseDTO: checks (is_checked 1) or unchecks (0) one row. */
    private static Object check(ApiRequest request, boolean replace) {
        User user = request.requireUser();
        CartLine line = new Carts(request, user, replace).line(request.requireParam("cart_row_id"));
        line.checked = request.intParam("is_checked", 1) == 1;
        return null;
    }

    /** BaseDTO: checks (is_checked 1) or unchecks (0) every row that can be bought. */
    private static Object checkAll(ApiRequest request, boolean replace) {
        User user = request.requireUser();
        Carts carts = new Carts(request, user, replace);
        boolean checked = request.intParam("is_checked", 1) == 1;
        for (CartLine line : carts.lines()) {
            if (carts.available(line)) {
                line.checked = checked;
            }
        }
        return null;
    }

    /** BaseDTO: the row takes part in promotion_id, which must be one of its item's promotions. */
    private static Object choosePromotion(ApiRequest request, boolean replace) {
        User user = request.requireUser();
        Carts carts = new Carts(request, user, replace);
        CartLine line = carts.line(request.requireParam("cart_row_id"));
        String promotionId = request.requireParam("promotion_id");
        for (JsonObject promotion : carts.promotions(line.saleItemId)) {
            if (Json.str(promotion, "promotion_id").equals(promotionId)) {
                line.promotionId = promotionId;
                return null;
            }
        }
        throw new ApiError(ApiError.PARAMS_ERROR, "This promotion doesn't apply to the product");
    }

    /** BaseDTO: sale_item_id becomes the gift of promotion_id, if it is one of its gifts that can be given. */
    private static Object chooseGift(ApiRequest request, boolean replace) {
        User user = request.requireUser();
        Carts carts = new Carts(request, user, replace);
        String promotionId = request.requireParam("promotion_id");
        String giftId = request.requireParam("sale_item_id");
        for (JsonElement e : request.catalogue().list("promotions")) {
            JsonObject promotion = e.getAsJsonObject();
            if (!Json.str(promotion, "promotion_id").equals(promotionId)) {
                continue;
            }
            for (JsonObject gift : carts.gifts(promotion)) {
                if (Json.str(gift, "sale_item_id").equals(giftId)) {
                    carts.options().gifts.put(promotionId, giftId);
                    return null;
                }
            }
        }
        throw new ApiError(ApiError.PARAMS_ERROR, "This gift is no longer available");
    }

    /** BaseDTO: the cart of type (0 normal, 1 replace) delivers to the area of the user's address address_id. */
    private static Object addressTemp(ApiRequest request) {
        User user = request.requireUser();
        String addressId = request.requireParam("address_id");
        for (Address address : user.addresses) {
            if (address.id.equals(addressId)) {
                (request.intParam("type", 0) == 1 ? user.replaceCartOptions : user.cartOptions).areaAddressId = addressId;
                return null;
            }
        }
        throw new ApiError(ApiError.PARAMS_ERROR, "This address no longer exists");
    }

    /** ShoppingCartCount: content = the quantities in both carts; 0 for a guest. */
    private static Object total(ApiRequest request) {
        User user = request.guestOrUser();
        return user == null ? 0 : user.cartCount();
    }
}
