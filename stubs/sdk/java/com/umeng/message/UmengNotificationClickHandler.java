package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for the Umeng push SDK's UmengNotificationClickHandler (not served by any registry):
 * told about each message whose notification is tapped (PushAgent.clickMessage).
 */
public class UmengNotificationClickHandler {

    public UmengNotificationClickHandler() {
    }

    /**
     * Opens what the message points at. The default opens nothing.
     */
    public void openActivity(Context context, UMessage msg) {
    }
}
