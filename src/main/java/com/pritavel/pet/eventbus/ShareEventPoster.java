/*
 * Compares the current Looper with the main one and either dispatches the share result inline or
 * posts a Runnable that dispatches it.
 */
package com.pritavel.pet.eventbus;

import android.os.Handler;
import android.os.Looper;

import com.pritavel.pet.model.SharePlatform;

/**
 * Hands a share result to EventDispatcher on the main thread. SDK share callbacks may come from a
 * worker thread, while the share target they reach is a page.
 */
public class ShareEventPoster {

    /**
     * On the main thread the result is posted at once; from any other thread it is posted to the
     * main thread's queue.
     */
    public static void postShareResult(final String id, final SharePlatform platform, final boolean success) {
        // On a thread without a looper myLooper() is null, which differs from the main looper, so
        // that thread takes the posting path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            EventDispatcher.postShare(id, platform, success);
            return;
        }
        // A fresh Handler on the main looper is enough for one post; the Runnable captures the
        // final parameters.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventDispatcher.postShare(id, platform, success);
            }
        });
    }
}
