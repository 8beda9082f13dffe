package standin.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The list of the user's collected products (UserInfoRestApi /collect/lists/); collecting is /collect/index/. */
final class CollectListRoutes {

    private CollectListRoutes() {
    }

    static void register(Router router) {
        router.post("/collect/lists/", CollectListRoutes::list);
    }

    /** CollectData {total, sale_items, passed}: the page of User.collects, newest first. */
    private static Object list(ApiRequest request) {
        User user = request.requireUser();
        List<JsonObject> products = new ArrayList<>();
        for (String id : user.collects) {
            JsonObject product = request.catalogue().product(id);
            if (product != null) {
                products.add(0, product);
            }
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject p : Pages.of(products, request.intParam("page", 1), request.intParam("count", 20))) {
            items.add(request.catalogue().saleItem(p, user));
        }
        return Json.obj("total", products.size(), "sale_items", items, "passed", user.verifyStatus());
    }
}
