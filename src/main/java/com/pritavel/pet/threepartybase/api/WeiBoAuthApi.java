/*
 * Weibo sign-in entry points that the app's lifecycle calls: weiboinit at startup, login from the
 * login screen and onActivityResult from every activity. login goes through authorize, the same
 * step WeiBoShareApi.checkOauthValid uses, and authorize reports OauthCancel on the caller's
 * thread. Nothing is stored, and no state is kept between calls.
 */
package com.pritavel.pet.threepartybase.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pritavel.pet.threepartybase.utils.OauthListener;
import com.pritavel.pet.threepartybase.utils.OauthLoginListener;

/**
 * Weibo sign-in. The Weibo SDK is not part of this build and Weibo is never installed here, so a
 * sign-in ends the way it does on a phone without Weibo when the user backs out: cancelled. A
 * sign-in that succeeds hands its token and profile to the loginListener (OauthLoginSuccess),
 * from where ThreeLoginView logs in with them.
 */
public class WeiBoAuthApi {

    /**
     * Called once from MyApplication.onCreate. There is no Weibo SDK to register the app key
     * with, so there is nothing to set up; it must not throw.
     */
    public static void weiboinit(Context context) {
    }

    /**
     * Reports OauthCancel; loginListener is not called, as no token was issued.
     */
    public static void login(Activity activity, OauthListener listener, OauthLoginListener loginListener) {
        // The activity and loginListener are not used, so only the cancel callback ever reaches
        // the caller.
        authorize(activity, listener);
    }

    /**
     * Every activity's results pass through here, because the Weibo app answers a sign-in through
     * onActivityResult. No sign-in is ever handed to the Weibo app here, so no result is one of
     * its answers and all are left alone.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The authorization step shared with WeiBoShareApi.checkOauthValid.
     */
    static void authorize(Activity activity, OauthListener listener) {
        // A null listener makes the call return without any callback.
        if (listener != null) {
            listener.OauthCancel();
        }
    }
}
