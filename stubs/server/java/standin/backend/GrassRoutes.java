package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Grass (wish) posts (GrassRestApi): shops say they want a product; once a post has as many wants
 * as its target it is complete, and a post marked on_sale sends shops to the product. The wants of
 * a post are its count in the data file plus the users who want it now.
 */
final class GrassRoutes {

    /** the post has ended (GrassItemLogicPresenter shows msg in a dialog) */
    static final int WISH_ENDED = 1412;

    private GrassRoutes() {
    }

    static void register(Router router) {
        router.post("/wish/lists", GrassRoutes::list);
        router.post("/wish/detail", GrassRoutes::detail);
        router.post("/wish/selected", GrassRoutes::select);
    }

    /** GrassListDTO content {title, desc, total, wish_list} of one page. */
    private static Object list(ApiRequest request) {
        JsonObject grass = request.catalogue().section("grass");
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement e : Json.array(grass, "posts")) {
            posts.add(e.getAsJsonObject());
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (JsonObject post : Products.page(posts, request.intParam("page", 1), request.intParam("count", 20))) {
            page.add(info(request, post, false));
        }
        return Json.obj("title", Json.str(grass, "title"), "desc", Json.str(grass, "desc"),
                "total", posts.size(), "wish_list", page);
    }

    /** GrassDetailDTO content {wish} with its detail pictures. */
    private static Object detail(ApiRequest request) {
        return Json.obj("wish", info(request, post(request), true));
    }

    /**
     * GrassWishDTO content {desc, selected_status, selected_out}: the user wants the post. An
     * ended post answers code 1412; wanting a post twice is refused.
     */
    private static Object select(ApiRequest request) {
        User user = request.requireUser();
        JsonObject post = post(request);
        String id = Json.str(post, "id");
        if (ended(request, post)) {
            throw new ApiError(WISH_ENDED, "This wish has ended");
        }
        if (!user.wishes.add(id)) {
            throw new ApiError(ApiError.PARAMS_ERROR, "You want this product already");
        }
        int wants = wants(request, post);
        int target = Json.integer(post, "target", 1);
        return Json.obj("desc", "Wish added: " + wants + " of " + target + " shops want it",
                "selected_status", status(request, post),
                "selected_out", percent(wants, target));
    }

    /**
     * MYGrassInfo {id, sale_item_id, sale_price, show_image, detail_images, desc, selected,
     * selected_status, selected_out}: selected 1 when the user wants it; selected_status 2 on
     * sale, 1 complete, 0 still gathering wants; selected_out the percent of the target reached.
     */
    private static Map<String, Object> info(ApiRequest request, JsonObject post, boolean withDetail) {
        Catalogue catalogue = request.catalogue();
        User user = request.user();
        JsonObject product = catalogue.product(Json.str(post, "sale_item_id"));
        return Json.obj("id", Json.str(post, "id"),
                "sale_item_id", Json.str(post, "sale_item_id"),
                "sale_price", product == null ? 0 : Json.number(product, "sale_price"),
                "show_image", catalogue.images(Json.array(post, "images")),
                "detail_images", withDetail ? catalogue.images(Json.array(post, "detail_images")) : null,
                "desc", Json.str(post, "desc"),
                "selected", user != null && user.wishes.contains(Json.str(post, "id")) ? 1 : 0,
                "selected_status", status(request, post),
                "selected_out", percent(wants(request, post), Json.integer(post, "target", 1)));
    }

    private static int status(ApiRequest request, JsonObject post) {
        if (post.has("on_sale") && post.get("on_sale").getAsBoolean()) {
            return 2;
        }
        return wants(request, post) >= Json.integer(post, "target", 1) ? 1 : 0;
    }

    private static int wants(ApiRequest request, JsonObject post) {
        int wants = Json.integer(post, "wants", 0);
        for (User user : request.state().users()) {
            if (user.wishes.contains(Json.str(post, "id"))) {
                wants++;
            }
        }
        return wants;
    }

    private static int percent(int wants, int target) {
        return Math.min(100, wants * 100 / Math.max(1, target));
    }

    private static boolean ended(ApiRequest request, JsonObject post) {
        long end = request.state().clockStart(request.nowMillis()) + Json.integer(post, "end_offset_hours", 0) * 3600000L;
        return request.nowMillis() >= end;
    }

    /** The post the wish_id param names; a params error for an unknown one. */
    private static JsonObject post(ApiRequest request) {
        String id = request.requireParam("wish_id");
        for (JsonElement e : Json.array(request.catalogue().section("grass"), "posts")) {
            if (id.equals(Json.str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(ApiError.PARAMS_ERROR, "This wish is no longer available");
    }
}
