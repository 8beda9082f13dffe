package standin.backend;

/** Login and the current user's profile (UserRestApi, CurrentUserRestApi). */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(Router router) {
        router.post("/account/login/", AccountRoutes::login);
        router.post("/account/detail/", AccountRoutes::detail);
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
}
