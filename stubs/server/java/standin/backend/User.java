package standin.backend;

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
        return user;
    }

    /** verify_status: 2 passed, 1 pending, -1 failed, 0 not submitted */
    int verifyStatus() {
        return Json.integer(verifyInfo, "verify_status", 0);
    }

    /** What the cart badge shows: the quantities of both carts. */
    int cartCount() {
        int count = 0;
        for (CartLine line : cart) {
            count += line.quantity;
        }
        for (CartLine line : replaceCart) {
            count += line.quantity;
        }
        return count;
    }

    /** The MYUser object; authSession may be null (the app then keeps the one it has). */
    Map<String, Object> toJson(String authSession) {
        return Json.obj(
                "user_id", userId,
                "auth_session", authSession,
                "nickname", nickname,
                "gender", gender,
                "icon", icon == null ? null : Json.obj("origin", icon, "small", icon),
                "score", score,
                "locked_score", lockedScore,
                "growth_value", growthValue,
                "level", level,
                "verify_info", verifyInfo,
                "shop_info", shopInfo);
    }
}
