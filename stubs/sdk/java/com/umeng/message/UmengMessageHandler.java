package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for the Umeng push SDK's UmengMessageHandler (not served by any registry): asked for
 * the notification of each message that PushAgent.deliverMessage hands it.
 */
public class UmengMessageHandler {

    public UmengMessageHandler() {
    }

    /**
     * The notification to show for a message. Null (the default) means the handler builds none of
     * its own.
     */
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
