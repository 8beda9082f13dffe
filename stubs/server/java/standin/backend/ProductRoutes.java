package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One product (ProductRestApi, UserInfoRestApi): its detail page, style/size and SPU dialogs,
 * comments, promotion pictures (and the score for saving them), arrival notices and collecting.
 * Notices, collects and promotion score are kept per user.
 */
final class ProductRoutes {

    /** MYErrorCode: the product (or its spec) is gone */
    static final int PRODUCT_GONE = 1300;
    /** the arrival notice was asked for already (SubscribeDelegate shows the alert in a dialog) */
    static final int ALREADY_SUBSCRIBED = 730;

    private ProductRoutes() {
    }

    static void register(Router router) {
        router.post("/sale_item/info/", ProductRoutes::info);
        router.post("/sale_item/styleSizeInfo/", ProductRoutes::styleSize);
        router.post("/sale_item/spuInfo/", ProductRoutes::spuInfo);
        router.post("/sale_item/commentList/", ProductRoutes::commentList);
        router.post("/sale_item/commentDetail/", ProductRoutes::commentDetail);
        router.post("/sale_item/promote/", ProductRoutes::promote);
        router.post("/sale_item/promotePlusScore/", ProductRoutes::promotePlusScore);
        router.post("/sale_item/subscribe", ProductRoutes::subscribe);
        router.post("/collect/index/", ProductRoutes::collect);
    }

    /**
     * ProductDetailDTO content: the item at the asked SKU (the first when none or "0" is asked),
     * its page sections from the data file's product_details, the first 3 comments and their
     * count, and passed.
     */
    private static Object info(ApiRequest request) {
        Catalogue catalogue = request.catalogue();
        JsonObject p = product(request);
        JsonObject sku = Products.sku(p, request.param("sku_id"));
        String saleItemId = Json.str(p, "sale_item_id");
        JsonObject details = Json.object(catalogue.section("product_details"), saleItemId);

        List<Map<String, Object>> qualitys = new ArrayList<>();
        for (JsonElement e : Json.array(details, "qualitys")) {
            qualitys.add(Json.obj("key", "", "value", e.getAsString()));
        }
        List<Map<String, Object>> buyInfo = new ArrayList<>();
        for (JsonElement e : Json.array(details, "buy_info")) {
            buyInfo.add(Json.obj("key", Json.str(e.getAsJsonObject(), "key"), "value", Json.str(e.getAsJsonObject(), "value")));
        }
        List<Map<String, Object>> confPics = new ArrayList<>();
        for (JsonElement e : Json.array(details, "conf_pics")) {
            confPics.add(Json.obj("pic", catalogue.image(Json.str(e.getAsJsonObject(), "image")),
                    "url", catalogue.absolute(Json.str(e.getAsJsonObject(), "url"))));
        }
        List<Map<String, Object>> promotions = new ArrayList<>();
        for (JsonElement e : Json.array(details, "promotions")) {
            promotions.add(Json.obj("type", Json.str(e.getAsJsonObject(), "type"), "title", Json.str(e.getAsJsonObject(), "title")));
        }
        List<JsonObject> comments = Products.comments(catalogue, saleItemId);
        List<Map<String, Object>> firstComments = new ArrayList<>();
        for (JsonObject comment : Products.page(comments, 1, 3)) {
            firstComments.add(comment(request, comment));
        }
        String title = Products.skuTitle(p, sku);
        return Json.obj(
                "sale_item_info", Products.saleItem(request, p, sku),
                "selected_sku_info", Products.skuInfo(p, sku),
                "style_size_title", title.isEmpty() ? null : title,
                "conf_pics", confPics,
                "sale_item_qualitys", qualitys,
                "sale_item_buy_info", buyInfo,
                "sale_item_comments", firstComments,
                "comments_num", comments.size(),
                "relation_sale_items", Products.listItems(request, Products.byIds(catalogue, Json.array(details, "relations"))),
                "exchange_coupon", Json.integer(details, "exchange_coupon", 0),
                "promotion_info", promotions,
                "passed", Products.passed(request.user()));
    }

    /**
     * ProductStyleDTO content: every SKU of the item, the style and size choices (shown when the
     * product has them), the selected SKU (the asked one, else the first) and the item at it.
     */
    private static Object styleSize(ApiRequest request) {
        JsonObject p = product(request);
        JsonObject sku = Products.sku(p, request.param("sku_id"));
        List<Map<String, Object>> skuList = new ArrayList<>();
        List<JsonObject> skus = Products.skus(p);
        for (JsonObject s : skus) {
            skuList.add(Products.skuInfo(p, s));
        }
        String title = Products.skuTitle(p, sku);
        return Json.obj(
                "sale_item", Products.saleItem(request, p, sku),
                "item_sku_list", skuList,
                "selected_sku_info", Products.skuInfo(p, sku),
                "item_style", keyInfo(Json.object(p, "style")),
                "item_size", keyInfo(Json.object(p, "size")),
                "style_size_title", title.isEmpty() ? null : title,
                "passed", Products.passed(request.user()),
                "is_single", skus.size() == 1 ? 1 : 0);
    }

    /** SpuInfoDTO content: {sale_item, passed} (passed 0 for a guest: the field is an int). */
    private static Object spuInfo(ApiRequest request) {
        JsonObject p = product(request);
        User user = request.user();
        return Json.obj("sale_item", Products.saleItem(request, p, Products.sku(p, null)),
                "passed", user == null ? 0 : user.verifyStatus());
    }

    /** SaleItemCommentDTO content: {total, sale_item_comments} of one page. */
    private static Object commentList(ApiRequest request) {
        List<JsonObject> comments = Products.comments(request.catalogue(), request.requireParam("sale_item_id"));
        List<Map<String, Object>> page = new ArrayList<>();
        for (JsonObject comment : Products.page(comments, request.intParam("page", 1), request.intParam("count", 20))) {
            page.add(comment(request, comment));
        }
        return Json.obj("total", comments.size(), "sale_item_comments", page);
    }

    /** CommentDetailDTO content: {comment_detail}. */
    private static Object commentDetail(ApiRequest request) {
        String id = request.requireParam("comment_id");
        for (JsonElement e : request.catalogue().list("comments")) {
            if (id.equals(Json.str(e.getAsJsonObject(), "id"))) {
                return Json.obj("comment_detail", comment(request, e.getAsJsonObject()));
            }
        }
        Map<String, Object> written = OrderRoutes.writtenComment(request, id);
        if (written != null) {
            return Json.obj("comment_detail", written);
        }
        throw new ApiError(ApiError.PARAMS_ERROR, "This comment is no longer available");
    }

    /** PromoteListDTO content: {images} of the item's promotion pictures (none for most items). */
    private static Object promote(ApiRequest request) {
        JsonObject p = product(request);
        JsonObject details = Json.object(request.catalogue().section("product_details"), Json.str(p, "sale_item_id"));
        return Json.obj("images", request.catalogue().images(Json.array(details, "promote_images")));
    }

    /**
     * After the pictures were saved: the item's promote_score is added to the user's score the
     * first time for each item; the tips say what happened.
     */
    private static Object promotePlusScore(ApiRequest request) {
        User user = request.requireUser();
        JsonObject p = product(request);
        String saleItemId = Json.str(p, "sale_item_id");
        JsonObject details = Json.object(request.catalogue().section("product_details"), saleItemId);
        if (Json.array(details, "promote_images").size() == 0) {
            throw new ApiError(ApiError.PARAMS_ERROR, "This product has no promotion pictures");
        }
        int score = Json.integer(details, "promote_score", 0);
        if (score > 0 && user.promoted.add(saleItemId)) {
            user.score += score;
            return Json.obj("success_tips", "Pictures saved: " + score + " points added to your score");
        }
        return Json.obj("success_tips", "Pictures saved: points are given once for each product");
    }

    /**
     * SubscribeDesDTO content {sub_desc}: records an arrival notice for a sold-out item (or SKU).
     * An item in stock is refused; asking twice answers code 730.
     */
    private static Object subscribe(ApiRequest request) {
        User user = request.requireUser();
        JsonObject p = product(request);
        JsonObject sku = Products.sku(p, request.param("sku_id"));
        boolean soldOut = Json.integer(p, "status", 1) == 0 || Json.integer(sku, "stock", 0) <= 0;
        if (!soldOut) {
            throw new ApiError(ApiError.PARAMS_ERROR, "This product is in stock: you can buy it now");
        }
        if (!user.subscriptions.add(Json.str(p, "sale_item_id") + "/" + Json.str(sku, "sku_id"))) {
            throw new ApiError(ALREADY_SUBSCRIBED, "You will already be told when this product is back");
        }
        return Json.obj("sub_desc", "We will tell you when this product is back in stock");
    }

    /** BaseDTO: status 1 collects the item, 0 removes it from the user's collects. */
    private static Object collect(ApiRequest request) {
        User user = request.requireUser();
        String saleItemId = Json.str(product(request), "sale_item_id");
        if (request.intParam("status", 1) == 1) {
            user.collects.add(saleItemId);
        } else {
            user.collects.remove(saleItemId);
        }
        return null;
    }

    /** The product the sale_item_id param names; code 1300 for an unknown one. */
    private static JsonObject product(ApiRequest request) {
        JsonObject p = request.catalogue().product(request.requireParam("sale_item_id"));
        if (p == null) {
            throw new ApiError(PRODUCT_GONE, "This product is no longer on sale");
        }
        return p;
    }

    /** MYKeyInfo {key_name, show, value_info [MYValueInfo]}; show 0 when there are no values. */
    private static Map<String, Object> keyInfo(JsonObject key) {
        List<Map<String, Object>> values = new ArrayList<>();
        for (JsonElement e : Json.array(key, "values")) {
            values.add(Json.obj("value_id", Json.integer(e.getAsJsonObject(), "value_id", 0),
                    "value_name", Json.str(e.getAsJsonObject(), "value_name")));
        }
        return Json.obj("key_name", Json.str(key, "key_name"), "show", values.isEmpty() ? 0 : 1, "value_info", values);
    }

    /**
     * MYSaleItemCommentInfo {id, created, comment_user {nickname, level}, image_total,
     * image_lists [MYIcon], status, comment_system_tips}.
     */
    private static Map<String, Object> comment(ApiRequest request, JsonObject comment) {
        Catalogue catalogue = request.catalogue();
        long created = request.state().clockStart(request.nowMillis())
                + Json.integer(comment, "created_offset_hours", 0) * 3600000L;
        List<Map<String, Object>> images = new ArrayList<>();
        for (JsonElement e : Json.array(comment, "images")) {
            Map<String, Object> image = catalogue.image(e.getAsString());
            images.add(Json.obj("origin", image, "small", image));
        }
        return Json.obj("id", Json.str(comment, "id"),
                "created", Catalogue.time(created),
                "comment_user", Json.obj("nickname", Json.str(comment, "nickname"),
                        "level", Json.obj("level_id", Json.integer(comment, "level_id", 1))),
                "image_total", images.size(),
                "image_lists", images,
                "status", Json.integer(comment, "status", 0),
                "comment_system_tips", Json.str(comment, "tips"));
    }
}
