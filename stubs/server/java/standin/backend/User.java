package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** An account: login data, the profile the app shows (MYUser) and the user's own carts and collects. */
final class User {

    final String userId;
    final String mobile;
    String password;

    String nickname;
    Integer gender;
    /** MYImage, used as both origin and small icon */
    Map<String, Object> icon;
    /** MYImage of the small icon when it differs from icon (an uploaded avatar), else null */
    Map<String, Object> smallIcon;
    int score;
    int lockedScore;
    String growthValue;
    /** MYUserLevel {level_id, level_name} */
    JsonObject level;
    /** MYVerifyInfo {verify_status, verify_status_title, verify_status_info} */
    JsonObject verifyInfo;
    /** MYShopInfo keys */
    JsonObject shopInfo;

    /** the normal cart and the replace cart */
    final List<CartLine> cart = new ArrayList<>();
    final List<CartLine> replaceCart = new ArrayList<>();
    /** collected sale_item_ids */
    final Set<String> collects = new LinkedHashSet<>();
    /** arrival notices asked for, as "sale_item_id/sku_id" */
    final Set<String> subscriptions = new LinkedHashSet<>();
    /** sale_item_ids whose promotion pictures earned score */
    final Set<String> promoted = new LinkedHashSet<>();
    /** ids of the grass (wish) posts the user wants */
    final Set<String> wishes = new LinkedHashSet<>();

    /** delivery addresses, in the order added */
    final List<Address> addresses = new ArrayList<>();
    /** amount coupons, newest first */
    final List<Coupon> coupons = new ArrayList<>();
    /** the balance (yuan) and its changes, newest first */
    double balance;
    final List<BalanceRecord> balanceRecords = new ArrayList<>();
    /** score changes, newest first */
    final List<ScoreRecord> scoreRecords = new ArrayList<>();
    /** messages, newest first */
    final List<News> news = new ArrayList<>();

    /** the delivery area and chosen gifts of the normal and the replace cart */
    final CartOptions cartOptions = new CartOptions();
    final CartOptions replaceCartOptions = new CartOptions();
    /** orders placed at checkout, newest first, and the pending seckill checkout */
    final Orders orders = new Orders();
    /** the SMS code that lets the balance pay at checkout */
    final BalanceCode balanceCode = new BalanceCode();

    private User(String userId, String mobile) {
        this.userId = userId;
        this.mobile = mobile;
    }

    static User fromData(JsonObject o, Catalogue catalogue) {
        User user = new User(Json.str(o, "user_id"), Json.str(o, "mobile"));
        user.password = Json.str(o, "password");
        user.nickname = Json.str(o, "nickname");
        user.gender = Json.integer(o, "gender", 0);
        String icon = Json.str(o, "icon");
        user.icon = icon == null ? null : catalogue.image(icon);
        user.score = Json.integer(o, "score", 0);
        user.lockedScore = Json.integer(o, "locked_score", 0);
        user.growthValue = Json.str(o, "growth_value");
        user.level = Json.object(o, "level").deepCopy();
        user.verifyInfo = Json.object(o, "verify_info").deepCopy();
        user.shopInfo = Json.object(o, "shop_info").deepCopy();
        for (JsonElement e : Json.array(o, "addresses")) {
            user.addresses.add(Address.fromData(e.getAsJsonObject()));
        }
        for (JsonElement e : Json.array(o, "coupons")) {
            user.coupons.add(Coupon.fromData(e.getAsJsonObject()));
        }
        user.balance = Json.number(o, "balance");
        for (JsonElement e : Json.array(o, "balance_records")) {
            user.balanceRecords.add(BalanceRecord.fromData(e.getAsJsonObject()));
        }
        for (JsonElement e : Json.array(o, "score_records")) {
            user.scoreRecords.add(ScoreRecord.fromData(e.getAsJsonObject()));
        }
        for (JsonElement e : Json.array(o, "news")) {
            user.news.add(News.fromData(e.getAsJsonObject()));
        }
        for (JsonElement e : Json.array(o, "orders")) {
            user.orders.list.add(Order.fromData(e.getAsJsonObject(), catalogue, user));
        }
        return user;
    }

    /**
     * A new account from registering: iron level, shop not yet verified, no shop details; the
     * nickname is the masked mobile until the user sets one.
     */
    static User register(String userId, String mobile, String password) {
        User user = new User(userId, mobile);
        user.password = password;
        user.nickname = mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
        user.gender = 0;
        user.growthValue = "0";
        user.level = new JsonObject();
        user.level.addProperty("level_id", 1);
        user.level.addProperty("level_name", "Iron");
        user.verifyInfo = new JsonObject();
        user.verifyInfo.addProperty("verify_status", 0);
        user.verifyInfo.addProperty("verify_status_title", "Not verified");
        user.verifyInfo.addProperty("verify_status_info", "Verify your shop to see prices and order.");
        user.shopInfo = new JsonObject();
        return user;
    }

    /** verify_status: 2 passed, 1 pending, -1 failed, 0 not submitted */
    int verifyStatus() {
        return Json.integer(verifyInfo, "verify_status", 0);
    }

    /** What the cart badge shows: the quantities of both carts. */
    int cartCount() {
        return Carts.quantity(cart) + Carts.quantity(replaceCart);
    }

    /** The MYUser object; authSession may be null (the app then keeps the one it has). */
    Map<String, Object> toJson(String authSession) {
        return Json.obj(
                "user_id", userId,
                "auth_session", authSession,
                "nickname", nickname,
                "gender", gender,
                "icon", icon == null ? null : Json.obj("origin", icon, "small", smallIcon == null ? icon : smallIcon),
                "score", score,
                "locked_score", lockedScore,
                "growth_value", growthValue,
                "level", level,
                "verify_info", verifyInfo,
                "shop_info", shopInfo);
    }
}
