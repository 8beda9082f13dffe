/*
 * Weibo share entry points called from the share screens and the activity lifecycle.
 * checkOauthValid hands off to WeiBoAuthApi.authorize and so ends in OauthCancel, and shareToWeibo
 * reports a WeiboException. onNewIntent and onDestory keep no state. All callbacks run on the
 * caller's thread.
 */
package com.pritavel.pet.threepartybase.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.pritavel.pet.threepartybase.utils.OauthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * Weibo sharing. The Weibo SDK is not part of this build and Weibo is never installed here: no
 * Weibo sign-in is ever stored, and a post fails with a WeiboException, as on a phone without
 * Weibo.
 */
public class WeiBoShareApi {

    /**
     * A share needs a Weibo sign-in. None is stored (WeiboPref stays empty because sign-in never
     * completes), so this goes to authorization, which reports OauthCancel.
     */
    public static void checkOauthValid(Activity activity, OauthListener listener) {
        // The activity and listener are passed straight through, so a null listener means no
        // callback.
        WeiBoAuthApi.authorize(activity, listener);
    }

    public static void shareToWeibo(Activity activity, String content, Bitmap bitmap, RequestListener listener) {
        if (listener != null) {
            // The activity, content and bitmap are not used. A null listener hears nothing.
            listener.onWeiboException(new WeiboException("Weibo is not installed"));
        }
    }

    /**
     * The Weibo app returns a share's outcome in a new intent to the sharing activity. No share is
     * ever handed to it here, so no intent carries one and all are left alone.
     */
    public static void onNewIntent(Intent intent) {
    }

    /**
     * Called from every activity's onDestroy to drop a pending share; none is ever pending here.
     */
    public static void onDestory() {
    }
}
