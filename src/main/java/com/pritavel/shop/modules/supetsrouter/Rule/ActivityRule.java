/*
 * Intent rule for Activity targets, where invoking an unregistered path throws
 * ActivityNotRouteException whose message is that path.
 */
package com.pritavel.shop.modules.supetsrouter.Rule;

import android.app.Activity;

import com.pritavel.shop.modules.supetsrouter.Rule.exception.ActivityNotRouteException;

public class ActivityRule extends BaseIntentRule<Activity> {

    public static final String ACTIVITY_SCHEME = "activity://";

    @Override
    public void throwException(String error) {
        throw new ActivityNotRouteException(error);
    }

}
