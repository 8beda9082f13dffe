/*
 * Ends every QQ web-page share at once with an error. shareWebPage ignores the activity and the
 * page data and calls onError on the listener, on the caller's thread.
 */
package com.pritavel.pet.threepartybase.api;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ sharing. The QQ SDK is not part of this build and QQ is never installed here, so a share
 * fails the way it does on a phone without QQ: the listener gets onError.
 */
public class QQShareApi {

    /**
     * The code that the UiError carries to onError. A null listener hears nothing at all.
     */
    private static final int ERROR_QQ_NOT_INSTALLED = -1;

    public static void shareWebPage(Activity activity, String image, String url, String title, String desc, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
        }
    }
}
