package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Merchant authentication and invitations (AuthenRestApi): the user's application (shop info) and
 * its verify status, invite codes, the invite share content, the users one invited, and the help
 * texts of /find/get_desc/. A new or changed application stays under review (status 1) until the
 * stand-in's own review, review(...), approves (2) or refuses (-1) it.
 */
public final class AuthenRoutes {

    private AuthenRoutes() {
    }

    static void register(Router router) {
        router.post("/shop_verify/detail/", AuthenRoutes::detail);
        router.post("/shop_verify/issue/", AuthenRoutes::issue);
        router.post("/shop_verify/modify/", AuthenRoutes::modify);
        router.post("/shop_verify/checkInviteCode", AuthenRoutes::checkInviteCode);
        router.post("/shop_verify/invite/", AuthenRoutes::invite);
        router.post("/shop_verify/invite_users", AuthenRoutes::inviteUsers);
        router.post("/find/get_desc/", AuthenRoutes::desc);
    }

    /**
     * The stand-in's review of the application of the user with this mobile number: approved, the
     * shop is verified (status 2) and gets its own invite code; refused, it fails (status -1) with
     * the reason. Either way the user gets a message that links to the result page; an approved
     * shop's inviter gets the invite reward.
     */
    public static void review(String mobile, boolean approve, String reason) {
        State state = BackendServer.get().state;
        synchronized (state) {
            User user = state.userByMobile(mobile);
            if (user == null || user.verifyStatus() != 1) {
                throw new IllegalStateException("no application under review for " + mobile);
            }
            JsonObject texts = Json.object(state.catalogue().section("verify_texts"), approve ? "2" : "-1");
            setStatus(user, approve ? 2 : -1, Json.str(texts, "title"), approve ? Json.str(texts, "info") : reason);
            long now = System.currentTimeMillis();
            long at = Math.max(0, now - state.clockStart(now));
            if (approve) {
                if (Json.str(user.shopInfo, "my_invite_code") == null) {
                    user.shopInfo.addProperty("my_invite_code", "INV" + user.userId);
                }
                String inviteCode = Json.str(user.shopInfo, "invite_code");
                User inviter = inviteCode == null || inviteCode.isEmpty() ? null : inviter(state, inviteCode, user);
                if (inviter != null) {
                    int reward = Json.integer(state.catalogue().section("invite"), "reward_score", 0);
                    inviter.score += reward;
                    inviter.scoreRecords.add(0, new ScoreRecord("Invite reward: " + Json.str(user.shopInfo, "shop_name"),
                            reward, "score_in", false, at));
                }
            }
            List<String> ids = new ArrayList<>();
            for (News n : user.news) {
                ids.add(n.id);
            }
            user.news.add(0, new News(Pages.nextId(ids), Json.str(texts, "title"),
                    user.verifyInfo.get("verify_status_info").getAsString(), "wanchongpets://shopVerifyResult", at));
        }
    }

    /** AuthenDetail {verify_info, shop_info} of the user. */
    private static Object detail(ApiRequest request) {
        User user = request.requireUser();
        return Json.obj("verify_info", user.verifyInfo, "shop_info", user.verifyStatus() == 0 ? null : user.shopInfo);
    }

    /** AuthenPostSuccess {title, info}: a first application, which then waits for review. */
    private static Object issue(ApiRequest request) {
        User user = request.requireUser();
        if (user.verifyStatus() == 1 || user.verifyStatus() == 2) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Your shop has already been submitted");
        }
        return submit(request, user);
    }

    /** AuthenPostSuccess {title, info}: a changed application, which waits for review again. */
    private static Object modify(ApiRequest request) {
        User user = request.requireUser();
        if (user.verifyStatus() == 0) {
            throw new ApiError(ApiError.PARAMS_ERROR, "There is no application to change");
        }
        return submit(request, user);
    }

    private static Object submit(ApiRequest request, User user) {
        JsonObject shop = shopInfo(request);
        int type = Json.integer(shop, "shop_type", 0);
        String typeName = Json.str(request.catalogue().section("shop_types"), String.valueOf(type));
        if (typeName == null) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Please choose your shop type");
        }
        if (isEmpty(shop, "shop_name") || isEmpty(shop, "shop_contact_person") || isEmpty(shop, "shop_contact_cellphone")) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Please fill in your shop's name and contact");
        }
        String inviteCode = Json.str(shop, "invite_code");
        if (inviteCode != null && !inviteCode.isEmpty() && inviter(request.state(), inviteCode, user) == null) {
            throw new ApiError(ApiError.PARAMS_ERROR, "The invite code is not valid");
        }
        shop.remove("isModify");
        shop.addProperty("shop_type_name", typeName);
        String myCode = Json.str(user.shopInfo, "my_invite_code");
        if (myCode != null) {
            shop.addProperty("my_invite_code", myCode);
        }
        JsonObject address = Json.object(shop, "shop_address_info");
        for (String level : new String[] {"prov", "city", "area", "town"}) {
            String name = Address.regionName(request.catalogue(), Json.integer(address, level + "_id", 0));
            if (name == null) {
                throw new ApiError(ApiError.PARAMS_ERROR, "Please choose the province, city, district and town");
            }
            address.addProperty(level, name);
        }
        user.shopInfo = shop;
        JsonObject texts = Json.object(request.catalogue().section("verify_texts"), "1");
        setStatus(user, 1, Json.str(texts, "title"), Json.str(texts, "info"));
        return Json.obj("title", Json.str(texts, "title"), "info", Json.str(texts, "info"));
    }

    /** BaseDTO: 200 when the code is another shop's invite code, else an error. */
    private static Object checkInviteCode(ApiRequest request) {
        User user = request.requireUser();
        if (inviter(request.state(), request.requireParam("invite_code"), user) == null) {
            throw new ApiError(ApiError.PARAMS_ERROR, "The invite code is not valid");
        }
        return null;
    }

    /** MYShareInfo {share_info, invite_desc}: the invite to share, one entry per platform, with the user's code. */
    private static Object invite(ApiRequest request) {
        User user = request.requireUser();
        String code = Json.str(user.shopInfo, "my_invite_code");
        if (user.verifyStatus() != 2 || code == null) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Only verified shops can invite others");
        }
        JsonObject texts = request.catalogue().section("invite");
        String title = Json.str(texts, "title");
        String content = String.format(Json.str(texts, "content"), Json.str(user.shopInfo, "shop_name"), code);
        String url = request.catalogue().absolute("/invite/" + code);
        String image = (String) request.catalogue().image(Json.str(texts, "image")).get("image_url");
        List<Map<String, Object>> share = new ArrayList<>();
        for (String platform : new String[] {"weixin", "friends", "qzone", "sinaweibo"}) {
            share.add(Json.obj("share_platform", platform, "share_title", title, "share_content", content,
                    "share_img_url", image, "share_h5_url", url));
        }
        return Json.obj("share_info", share, "invite_desc", String.format(Json.str(texts, "desc"), code));
    }

    /**
     * InviteUserList {title, total, users}: the shops that applied with the user's invite code, the
     * verified ones with their reward.
     */
    private static Object inviteUsers(ApiRequest request) {
        User user = request.requireUser();
        String code = Json.str(user.shopInfo, "my_invite_code");
        JsonObject texts = request.catalogue().section("invite");
        List<User> invited = new ArrayList<>();
        for (User u : request.state().users()) {
            if (code != null && u != user && u.verifyStatus() != 0 && code.equals(Json.str(u.shopInfo, "invite_code"))) {
                invited.add(u);
            }
        }
        int reward = Json.integer(texts, "reward_score", 0);
        List<Map<String, Object>> users = new ArrayList<>();
        for (User u : Pages.of(invited, request.intParam("page", 1), request.intParam("count", 20))) {
            boolean passed = u.verifyStatus() == 2;
            users.add(Json.obj(
                    "user_id", u.userId,
                    "shop_name", Json.str(u.shopInfo, "shop_name"),
                    "passed", u.verifyStatus(),
                    "reward", passed ? String.format(Json.str(texts, "reward"), reward) : Json.str(texts, "no_reward"),
                    "reward_desc", passed ? Json.str(texts, "reward_desc_passed") : Json.str(texts, "reward_desc_waiting"),
                    "icon", u.icon == null ? null : Json.obj("origin", u.icon, "small", u.icon)));
        }
        return Json.obj("title", String.format(Json.str(texts, "list_title"), invited.size()),
                "total", invited.size(), "users", users);
    }

    /** Desc {desc}: the data file's help text of the type (1 the invite code). */
    private static Object desc(ApiRequest request) {
        return Json.obj("desc", Json.str(request.catalogue().section("descs"), String.valueOf(request.intParam("type", 0))));
    }

    /** The verified shop whose invite code this is, not the user; null if none. */
    private static User inviter(State state, String code, User user) {
        for (User u : state.users()) {
            if (u != user && u.verifyStatus() == 2 && code.equals(Json.str(u.shopInfo, "my_invite_code"))) {
                return u;
            }
        }
        return null;
    }

    private static JsonObject shopInfo(ApiRequest request) {
        String json = request.param("content");
        try {
            JsonElement e = json == null ? null : new JsonParser().parse(json);
            if (e != null && e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (JsonParseException e) {
            // answered below
        }
        throw new ApiError(ApiError.PARAMS_ERROR, "Please fill in your shop's details");
    }

    private static boolean isEmpty(JsonObject o, String key) {
        String value = Json.str(o, key);
        return value == null || value.trim().isEmpty();
    }

    private static void setStatus(User user, int status, String title, String info) {
        JsonObject verify = new JsonObject();
        verify.addProperty("verify_status", status);
        verify.addProperty("verify_status_title", title);
        verify.addProperty("verify_status_info", info);
        user.verifyInfo = verify;
    }
}
