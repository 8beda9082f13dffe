package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Accounts (UserRestApi, CurrentUserRestApi, UserInfoRestApi): login, register with an SMS code,
 * password reset and change, third-party logins and their binding, the profile and log out.
 * Mobiles and passwords arrive through CryptoUtil.encode (except where the app sends the mobile as
 * it is) and are kept and compared in plain text.
 */
final class AccountRoutes {

    /** The register flow's dialogs: the number already has an account. */
    private static final int MOBILE_REGISTERED = 401;
    private static final List<String> THIRD_PARTY_TYPES = Arrays.asList("qq", "weixin", "weibo");

    private AccountRoutes() {
    }

    static void register(Router router) {
        router.post("/account/login/", AccountRoutes::login);
        router.post("/account/detail/", AccountRoutes::detail);
        router.post("/account/getVerifyCode/", AccountRoutes::getVerifyCode);
        router.post("/account/checkVerifyCode/", AccountRoutes::checkVerifyCode);
        router.post("/account/register/", AccountRoutes::registerAccount);
        router.post("/account/resetPassword", AccountRoutes::resetPassword);
        router.post("/account/submitResetPassword", AccountRoutes::submitResetPassword);
        router.post("/account/thirdLogin/", AccountRoutes::thirdLogin);
        router.post("/account/thirdRegister/", AccountRoutes::thirdRegister);
        router.post("/account/thirdBindExistUser/", AccountRoutes::thirdBindExistUser);
        router.post("/account/changeUserInfo/", AccountRoutes::changeUserInfo);
        router.post("/account/changeUserPassword/", AccountRoutes::changeUserPassword);
        router.post("/account/logout/", AccountRoutes::logout);
    }

    /**
     * UserInfo: {user_info: MYUser} with a fresh auth_session. mobile and password arrive through
     * CryptoUtil.encode and are compared in plain text.
     */
    private static Object login(ApiRequest request) {
        String mobile = Crypto.decode(request.requireParam("mobile"));
        String password = Crypto.decode(request.requireParam("password"));
        if (mobile == null || password == null) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Bad login parameters");
        }
        User user = request.state().userByMobile(mobile);
        if (user == null || !user.password.equals(password)) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Wrong mobile number or password");
        }
        String session = request.state().openSession(user);
        return Json.obj("user_info", user.toJson(session));
    }

    /** UserInfo: {user_info: MYUser} of the session's user; code 1000 without a live session. */
    private static Object detail(ApiRequest request) {
        User user = request.requireUser();
        return Json.obj("user_info", user.toJson(request.field("auth_session")));
    }

    /**
     * Checks a new number (mobile as typed) and texts it a code: 401 when it already has an
     * account, 403 when it failed too often.
     */
    private static Object getVerifyCode(ApiRequest request) {
        String mobile = validMobile(request.requireParam("mobile"));
        if (request.state().userByMobile(mobile) != null) {
            throw new ApiError(MOBILE_REGISTERED, "This number is already registered");
        }
        request.state().smsCodes.send(request.state(), mobile);
        return null;
    }

    /** Checks the code texted to the number (mobile as typed); the code stays good for register. */
    private static Object checkVerifyCode(ApiRequest request) {
        String mobile = validMobile(request.requireParam("mobile"));
        if (request.state().userByMobile(mobile) != null) {
            throw new ApiError(MOBILE_REGISTERED, "This number is already registered");
        }
        request.state().smsCodes.check(mobile, request.requireParam("verify_code"));
        return null;
    }

    /** UserInfo of the new account, logged in: mobile and password encoded, plus the texted code. */
    private static Object registerAccount(ApiRequest request) {
        String mobile = validMobile(decoded(request, "mobile"));
        String password = validPassword(decoded(request, "password"));
        if (request.state().userByMobile(mobile) != null) {
            throw new ApiError(MOBILE_REGISTERED, "This number is already registered");
        }
        request.state().smsCodes.use(mobile, request.requireParam("verify_code"));
        User user = request.state().addUser(mobile, password);
        return Json.obj("user_info", user.toJson(request.state().openSession(user)));
    }

    /** Texts a reset code to a registered number (mobile encoded). */
    private static Object resetPassword(ApiRequest request) {
        String mobile = decoded(request, "mobile");
        if (request.state().userByMobile(mobile) == null) {
            throw new ApiError(ApiError.PARAMS_ERROR, "This number is not registered");
        }
        request.state().smsCodes.send(request.state(), mobile);
        return null;
    }

    /** Sets a new password with the texted code (mobile and password encoded). */
    private static Object submitResetPassword(ApiRequest request) {
        String mobile = decoded(request, "mobile");
        String password = validPassword(decoded(request, "password"));
        User user = request.state().userByMobile(mobile);
        if (user == null) {
            throw new ApiError(ApiError.PARAMS_ERROR, "This number is not registered");
        }
        request.state().smsCodes.use(mobile, request.requireParam("verify_code"));
        user.password = password;
        request.state().closeSessions(user);
        return null;
    }

    /**
     * ThreeLoginDto content {is_binded, user_info}: a bound third-party login signs its account in
     * (fresh auth_session); an unbound one answers is_binded false and no user.
     */
    private static Object thirdLogin(ApiRequest request) {
        String type = thirdPartyType(request);
        User user = request.state().userByThirdParty(type, request.requireParam("open_id"));
        if (user == null) {
            return Json.obj("is_binded", false, "user_info", null);
        }
        return Json.obj("is_binded", true, "user_info", user.toJson(request.state().openSession(user)));
    }

    /**
     * UserInfo of a new account made for a third-party login: mobile and password encoded, the
     * texted code; nickname and icon come from the third party. 401 when the number already has
     * an account (the app then offers to bind that one).
     */
    private static Object thirdRegister(ApiRequest request) {
        String type = thirdPartyType(request);
        String openId = request.requireParam("open_id");
        String mobile = validMobile(decoded(request, "mobile"));
        String password = validPassword(decoded(request, "password"));
        if (request.state().userByMobile(mobile) != null) {
            throw new ApiError(MOBILE_REGISTERED, "This number is already registered");
        }
        request.state().smsCodes.use(mobile, request.requireParam("verify_code"));
        User user = request.state().addUser(mobile, password);
        String nickname = request.param("nickname");
        if (nickname != null && !nickname.isEmpty()) {
            user.nickname = nickname;
        }
        String icon = request.param("icon");
        if (icon != null && !icon.isEmpty()) {
            user.icon = Json.obj("image_url", icon, "width", 100, "height", 100);
        }
        request.state().bindThirdParty(type, openId, user);
        return Json.obj("user_info", user.toJson(request.state().openSession(user)));
    }

    /** UserInfo of an existing account (mobile and password encoded) that the third-party login is bound to. */
    private static Object thirdBindExistUser(ApiRequest request) {
        String type = thirdPartyType(request);
        String openId = request.requireParam("open_id");
        String mobile = decoded(request, "mobile");
        String password = decoded(request, "password");
        User user = request.state().userByMobile(mobile);
        if (user == null || !user.password.equals(password)) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Wrong mobile number or password");
        }
        request.state().bindThirdParty(type, openId, user);
        return Json.obj("user_info", user.toJson(request.state().openSession(user)));
    }

    /**
     * Saves the profile: icon {origin: MYImage, small: MYImage} (left as it was when absent),
     * nickname, gender (1 male, 2 female, 0 not given).
     */
    private static Object changeUserInfo(ApiRequest request) {
        User user = request.requireUser();
        String nickname = request.requireParam("nickname");
        int gender = request.intParam("gender", user.gender == null ? 0 : user.gender);
        if (gender < 0 || gender > 2) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Please choose a gender");
        }
        String icon = request.param("icon");
        if (icon != null) {
            Map<String, Object> origin = image(icon, "origin");
            Map<String, Object> small = image(icon, "small");
            if (origin != null || small != null) {
                user.icon = origin != null ? origin : small;
                user.smallIcon = small;
            }
        }
        user.nickname = nickname;
        user.gender = gender;
        return null;
    }

    /** Changes the password (old and new encoded); the account's sessions end, so it logs in again. */
    private static Object changeUserPassword(ApiRequest request) {
        User user = request.requireUser();
        String old = decoded(request, "password");
        String password = validPassword(decoded(request, "new_password"));
        if (!user.password.equals(old)) {
            throw new ApiError(ApiError.PARAMS_ERROR, "The current password is wrong");
        }
        user.password = password;
        request.state().closeSessions(user);
        return null;
    }

    /** Ends the caller's session; code 1000 when it has already ended. */
    private static Object logout(ApiRequest request) {
        request.requireUser();
        request.state().closeSession(request.field("auth_session"));
        return null;
    }

    /** An encoded param in plain text; a missing or undecodable one is a parameter error. */
    private static String decoded(ApiRequest request, String name) {
        String plain = Crypto.decode(request.requireParam(name));
        if (plain == null) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Bad parameter " + name);
        }
        return plain;
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    private static String validMobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Please enter a valid mobile number");
        }
        return mobile;
    }

    /** 6 to 14 characters, as the app asks for. */
    private static String validPassword(String password) {
        if (password.length() < 6 || password.length() > 14) {
            throw new ApiError(ApiError.PARAMS_ERROR, "The password must have 6 to 14 characters");
        }
        return password;
    }

    private static String thirdPartyType(ApiRequest request) {
        String type = request.requireParam("type");
        if (!THIRD_PARTY_TYPES.contains(type)) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Unknown login type " + type);
        }
        return type;
    }

    /** The MYImage {image_url, width, height} under key of the icon JSON, or null without a URL. */
    private static Map<String, Object> image(String iconJson, String key) {
        JsonObject icon;
        try {
            icon = new JsonParser().parse(iconJson).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Bad parameter icon");
        }
        JsonElement e = icon.get(key);
        if (e == null || !e.isJsonObject() || Json.str(e.getAsJsonObject(), "image_url") == null) {
            return null;
        }
        JsonObject image = e.getAsJsonObject();
        return Json.obj("image_url", Json.str(image, "image_url"),
                "width", Json.integer(image, "width", 0),
                "height", Json.integer(image, "height", 0));
    }
}
