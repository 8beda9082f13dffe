/*
 * Ends every QQ sign-in at once as cancelled. login only calls OauthCancel on the listener, on the
 * caller's thread, and never uses the activity or the loginListener.
 */
package com.pritavel.pet.threepartybase.api;

import android.app.Activity;

import com.pritavel.pet.threepartybase.utils.OauthListener;
import com.pritavel.pet.threepartybase.utils.OauthLoginListener;

/**
 * QQ sign-in. The QQ SDK is not part of this build and QQ is never installed here, so a sign-in
 * ends the way it does on a phone without QQ when the user backs out: cancelled. A sign-in that
 * succeeds hands its token and profile to the loginListener (OauthLoginSuccess), from where
 * ThreeLoginView logs in with them.
 */
public class QQAuthApi {

    /**
     * Reports OauthCancel; loginListener is not called, as no token was issued.
     */
    public static void login(Activity activity, OauthListener listener, OauthLoginListener loginListener) {
        // A null listener makes login return without any callback, so the caller then hears
        // nothing.
        if (listener != null) {
            listener.OauthCancel();
        }
    }
}
