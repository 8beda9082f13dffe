package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The user's coupons, score and balance (CouponRestApi, ScoreRestApi, BalanceApi): coupon lists by
 * state, score records, exchanging score for a coupon of the data file's batches, balance records.
 */
final class CouponRoutes {

    private CouponRoutes() {
    }

    static void register(Router router) {
        router.post("/coupon/listUserAllCoupon/", CouponRoutes::coupons);
        router.post("/score/getUserScoreLists/", CouponRoutes::scoreRecords);
        router.post("/score/convertByScoreLists/", CouponRoutes::exchangeList);
        router.post("/score/convertbyscore/", CouponRoutes::exchange);
        router.post("/balance/getUserBalanceLists/", CouponRoutes::balanceRecords);
    }

    /** CouponList {total, coupon_lists}: the page of the user's coupons in the condition's state. */
    private static Object coupons(ApiRequest request) {
        User user = request.requireUser();
        String condition = request.param("condition");
        long clockStart = request.state().clockStart(request.nowMillis());
        long at = request.nowMillis() - clockStart;
        List<Coupon> matching = new ArrayList<>();
        for (Coupon c : user.coupons) {
            if (condition == null || c.type(at).equals(condition)) {
                matching.add(c);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Coupon c : Pages.of(matching, request.intParam("page", 1), request.intParam("iPageSize", 20))) {
            list.add(c.toJson(clockStart, at));
        }
        return Json.obj("total", matching.size(), "coupon_lists", list);
    }

    /** ScoreListData {total, score_lists}, newest first. */
    private static Object scoreRecords(ApiRequest request) {
        User user = request.requireUser();
        long clockStart = request.state().clockStart(request.nowMillis());
        List<Map<String, Object>> list = new ArrayList<>();
        for (ScoreRecord r : Pages.of(user.scoreRecords, request.intParam("page", 1), request.intParam("count", 20))) {
            list.add(r.toJson(clockStart));
        }
        return Json.obj("total", user.scoreRecords.size(), "score_lists", list);
    }

    /**
     * ScoreCouponListData {banner, coupon_list}: the data file's batches (for a product, those
     * that name it), each with what is left of it and whether the user's score covers it.
     */
    private static Object exchangeList(ApiRequest request) {
        User user = request.requireUser();
        String saleItemId = request.param("sale_item_id");
        JsonObject exchange = request.catalogue().section("score_exchange");
        List<Map<String, Object>> coupons = new ArrayList<>();
        for (JsonElement e : Json.array(exchange, "batches")) {
            JsonObject batch = e.getAsJsonObject();
            if (saleItemId != null && !saleItemId.isEmpty() && !Json.array(batch, "sale_item_ids").contains(new JsonPrimitive(saleItemId))) {
                continue;
            }
            int left = left(request.state(), batch);
            int price = Json.integer(batch, "consumer_score", 0);
            coupons.add(Json.obj(
                    "batch_code", Json.str(batch, "batch_code"),
                    "coupon_desc", Json.str(batch, "coupon_desc"),
                    "use_desc", Json.str(batch, "use_desc"),
                    "coupon_price", Json.number(batch, "coupon_price"),
                    "coupon_type", 2,
                    "coupon_exchange_type", Json.integer(batch, "coupon_exchange_type", 1),
                    "expire_val", Json.integer(batch, "valid_days", 30),
                    "coupon_surplus", left,
                    "is_exchange", left > 0 && user.score >= price,
                    "consumer_score", String.valueOf(price)));
        }
        List<Map<String, Object>> banners = new ArrayList<>();
        for (JsonElement e : Json.array(exchange, "banners")) {
            JsonObject banner = e.getAsJsonObject();
            banners.add(Json.obj("pic", request.catalogue().image(Json.str(banner, "image")),
                    "url", Json.str(banner, "url")));
        }
        return Json.obj("banner", banners, "coupon_list", coupons);
    }

    /**
     * BaseDTO: spends the batch's score on one of its coupons, which joins the user's unused
     * coupons for the batch's valid days, and records the score spent.
     */
    private static Object exchange(ApiRequest request) {
        User user = request.requireUser();
        String code = request.requireParam("batch_code");
        JsonObject batch = null;
        for (JsonElement e : Json.array(request.catalogue().section("score_exchange"), "batches")) {
            if (code.equals(Json.str(e.getAsJsonObject(), "batch_code"))) {
                batch = e.getAsJsonObject();
            }
        }
        if (batch == null) {
            throw new ApiError(ApiError.PARAMS_ERROR, "This coupon can no longer be exchanged");
        }
        if (left(request.state(), batch) <= 0) {
            throw new ApiError(ApiError.PARAMS_ERROR, "All of these coupons have been exchanged");
        }
        int price = Json.integer(batch, "consumer_score", 0);
        if (user.score < price) {
            throw new ApiError(ApiError.PARAMS_ERROR, "You don't have enough points");
        }
        long at = request.nowMillis() - request.state().clockStart(request.nowMillis());
        List<String> ids = new ArrayList<>();
        for (Coupon c : user.coupons) {
            ids.add(c.id);
        }
        String id = Pages.nextId(ids);
        user.coupons.add(0, new Coupon(id, code + "-" + user.userId + "-" + id, code, Json.str(batch, "use_rang"),
                Json.number(batch, "coupon_price"), Json.number(batch, "min_price"),
                at, at + Json.integer(batch, "valid_days", 30) * Coupon.DAY));
        user.score -= price;
        user.scoreRecords.add(0, new ScoreRecord("Exchanged for " + Json.str(batch, "coupon_desc"), price, "score_out", false, at));
        return null;
    }

    /** The batch's coupon_surplus less the coupons of it that users hold. */
    private static int left(State state, JsonObject batch) {
        String code = Json.str(batch, "batch_code");
        int taken = 0;
        for (User u : state.users()) {
            for (Coupon c : u.coupons) {
                if (code.equals(c.batchCode)) {
                    taken++;
                }
            }
        }
        return Json.integer(batch, "coupon_surplus", 0) - taken;
    }

    /** BalanceList {total_balance, balance_desc, total, balance_lists}, newest first. */
    private static Object balanceRecords(ApiRequest request) {
        User user = request.requireUser();
        long clockStart = request.state().clockStart(request.nowMillis());
        List<Map<String, Object>> list = new ArrayList<>();
        for (BalanceRecord r : Pages.of(user.balanceRecords, request.intParam("page", 1), request.intParam("count", 20))) {
            list.add(r.toJson(clockStart));
        }
        return Json.obj(
                "total_balance", user.balance,
                "balance_desc", Json.str(request.catalogue().section("balance"), "desc"),
                "total", user.balanceRecords.size(),
                "balance_lists", list);
    }
}
