package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Add-on ("minato") items (MinatoRestApi): cheap items a shop adds to its normal cart to reach the
 * cart's minimum amount, filtered by price.
 */
final class MinatoRoutes {

    private MinatoRoutes() {
    }

    static void register(Router router) {
        router.post("/sale_item/buytogether", MinatoRoutes::list);
        router.post("/cart/minatoAdd", MinatoRoutes::add);
    }

    /**
     * MinatoListDTO content {amount, min_amount, filter_info, sale_items}: the add-on items priced
     * at most the chosen filter's value (the first filter when none is chosen), and the amount of
     * the user's normal cart (as the cart page counts it) against the cart's minimum order amount.
     */
    private static Object list(ApiRequest request) {
        User user = request.requireUser();
        Catalogue catalogue = request.catalogue();
        JsonObject minato = catalogue.section("minato");
        List<Map<String, Object>> filters = new ArrayList<>();
        String chosen = request.param("filter_id");
        String limit = null;
        for (JsonElement e : Json.array(minato, "filters")) {
            JsonObject filter = e.getAsJsonObject();
            String value = Json.str(filter, "value");
            filters.add(Json.obj("key", Json.str(filter, "key"), "value", value));
            if (limit == null || value.equals(chosen)) {
                limit = value;
            }
        }
        double max = limit == null ? Double.MAX_VALUE : Double.parseDouble(limit);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : Products.byIds(catalogue, Json.array(minato, "items"))) {
            if (Json.number(p, "sale_price") <= max) {
                items.add(p);
            }
        }
        Carts cart = new Carts(request, user, false);
        return Json.obj("amount", cart.goods(),
                "min_amount", Json.number(cart.settings, "min_order_amount"),
                "filter_info", filters,
                "sale_items", Products.listItems(request, items));
    }

    /**
     * MinatoAddCartDTO content {total_price, delivery_price}: one more of the item in the normal
     * cart, added as /cart/add/ adds it (the app sends no quantity, so one); the new cart amount
     * and the freight it still pays.
     */
    private static Object add(ApiRequest request) {
        User user = request.requireUser();
        CartRoutes.add(request, false);
        Carts cart = new Carts(request, user, false);
        double amount = cart.goods();
        return Json.obj("total_price", amount, "delivery_price", cart.freight(amount));
    }
}
