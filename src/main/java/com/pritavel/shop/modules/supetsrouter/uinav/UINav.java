/*
 * Every public method ends in start, which adds FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity and then calls startActivity. The push methods differ only in the flags they add to the
 * caller's intent, and they change that intent in place.
 */
package com.pritavel.shop.modules.supetsrouter.uinav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts screens. A context that is not an Activity (the application, for example) starts them in
 * a new task, as Android requires.
 */
public class UINav {

    /**
     * Starts the screen in intent on top of the current one.
     */
    public static void pushStandard(Context context, Intent intent) {
        start(context, intent);
    }

    /**
     * If the screen in intent is already in the task, the screens above it are closed and it gets
     * intent through onNewIntent; otherwise it is started as usual.
     */
    public static void pushCleanTop(Context context, Intent intent) {
        // SINGLE_TOP together with CLEAR_TOP keeps the existing instance instead of destroying and
        // recreating it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    /**
     * Same as pushCleanTop: an instance already in the task is reused.
     */
    public static void pushCleanTopRecycler2(Activity activity, Intent intent) {
        pushCleanTop(activity, intent);
    }

    /**
     * Opens uri with ACTION_VIEW, so the manifest's intent filters pick the screen, e.g.
     * wanchongpets://login opens LoginActivity and wanchongpets://orderList goes through
     * AppUriActivity.
     */
    public static void pushUri(Context context, String uri) {
        // A uri that no installed app handles makes startActivity throw ActivityNotFoundException,
        // and nothing here catches it.
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context without this flag throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
