/*
 * Intent rule for BroadcastReceiver targets, where invoking an unregistered path throws
 * ReceiverNotRouteException whose message is that path.
 */
package com.pritavel.shop.modules.supetsrouter.Rule;

import android.content.BroadcastReceiver;

import com.pritavel.shop.modules.supetsrouter.Rule.exception.ReceiverNotRouteException;

public class ReceiverRule extends BaseIntentRule<BroadcastReceiver> {

    public static final String RECEIVER_SCHEME = "receiver://";

    @Override
    public void throwException(String error) {
        throw new ReceiverNotRouteException(error);
    }

}
