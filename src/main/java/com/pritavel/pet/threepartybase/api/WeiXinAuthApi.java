/*
 * Holds the single IWXAPI that the app's WeChat code shares; WeXinShareApi sends through it too.
 * login sends a SendAuth request and returns at once, and the code arrives later through
 * WXEntryActivity. ThreeLoginView then passes that code to getOauthAcces, which reports through
 * the OauthLoginListener. getWXAPI is synchronized, so the lazy creation happens only once even
 * when several threads call it.
 */
package com.pritavel.pet.threepartybase.api;

import com.pritavel.pet.threepartybase.utils.OauthLoginListener;
import com.pritavel.shop.AppGlobals;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in through the WeChat SDK. The SDK talks to the WeChat app: without it installed,
 * isWXAPPInstalled is false and sendReq sends nothing, so no auth code ever comes back.
 */
public class WeiXinAuthApi {

    /**
     * The same app id WeChatPayDelegate puts on its pay requests.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * userinfo scope, so the code also gives access to the nickname, avatar and unionid.
     */
    private static final String SCOPE = "snsapi_userinfo";
    /**
     * Sent with the auth request; in the OAuth exchange the WeChat app returns it alongside the
     * code.
     */
    private static final String STATE = "wechat_login";

    /**
     * Made lazily by getWXAPI; every read goes through that synchronized method.
     */
    private static IWXAPI wxApi;

    /**
     * One API object for the app, made and registered with WeChat on first use. It needs
     * AppGlobals to be set up, which MyApplication.onCreate does first.
     */
    public static synchronized IWXAPI getWXAPI() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(AppGlobals.getApplication(), APP_ID, true);
            // Registration with the app id happens right after creation and before the object is
            // handed out, so every caller gets a registered API.
            wxApi.registerApp(APP_ID);
        }
        return wxApi;
    }

    public static boolean isWXAPPInstalled() {
        // Calling this also creates and registers the API if nothing has yet.
        return getWXAPI().isWXAppInstalled();
    }

    /**
     * Asks the WeChat app for an auth code. The answer arrives in WXEntryActivity, which
     * broadcasts the code to ThreeLoginView.
     */
    public static void login() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE;
        // Scope and state are the only request fields set. The request goes out on the caller's
        // thread, and its boolean result is dropped.
        req.state = STATE;
        getWXAPI().sendReq(req);
    }

    /**
     * Exchanging the code for a token and the user's profile needs WeChat's server and the app
     * secret, neither of which this build has, so the exchange always ends in OauthLoginFail.
     * Runs on the caller's thread; ThreeLoginView calls it from a worker thread.
     */
    public static void getOauthAcces(String code, OauthLoginListener listener) {
        if (listener != null) {
            // The code is not used, and a null listener means no callback.
            listener.OauthLoginFail();
        }
    }
}
