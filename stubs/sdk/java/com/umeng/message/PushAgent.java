package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;

import com.umeng.message.entity.UMessage;

import java.security.MessageDigest;

/**
 * Stand-in for the Umeng push SDK's PushAgent (not served by any registry; the real one registers
 * with Umeng's servers). register() works on the device alone: the registration id is the SHA-1
 * (hex) of the package name and ANDROID_ID, so it stays the same for one app on one device and
 * differs between apps and devices. getRegistrationId() answers "" until register() has run and
 * that id afterwards; it never answers null.
 * Nothing arrives from outside. A test hands a message in itself: deliverMessage(UMessage) asks
 * the message handler for the notification and shows it, clickMessage(UMessage) passes the message
 * to the click handler's openActivity, as a tap on that notification would.
 */
public class PushAgent {

    private static PushAgent instance;

    private Context context;
    private String registrationId;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler clickHandler;
    private int notificationId;

    private PushAgent() {
    }

    /**
     * One agent per process. A null context keeps the one given before (if any).
     */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        if (context != null) {
            Context app = context.getApplicationContext();
            instance.context = app != null ? app : context;
        }
        return instance;
    }

    /**
     * The id register() handed out, or "" before that.
     */
    public String getRegistrationId() {
        return registrationId == null ? "" : registrationId;
    }

    /**
     * Makes the registration id and tells the callback at once. Without a context there is
     * nothing to derive the id from, and the callback is told of the failure.
     */
    public void register(IUmengRegisterCallback callback) {
        String id = makeRegistrationId();
        if (id == null) {
            if (callback != null) {
                callback.onFailure("-1", "PushAgent has no context");
            }
            return;
        }
        registrationId = id;
        if (callback != null) {
            callback.onSuccess(id);
        }
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /**
     * Delivers a message as if it came in by push (for tests): the message handler builds the
     * notification, which is shown when it is not null. Returns that notification.
     */
    public Notification deliverMessage(UMessage msg) {
        if (messageHandler == null) {
            return null;
        }
        Notification notification = messageHandler.getNotification(context, msg);
        if (notification != null && context != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.notify(++notificationId, notification);
            }
        }
        return notification;
    }

    /**
     * Passes a message to the click handler as a tap on its notification does (for tests).
     */
    public void clickMessage(UMessage msg) {
        if (clickHandler != null) {
            clickHandler.openActivity(context, msg);
        }
    }

    private String makeRegistrationId() {
        if (context == null) {
            return null;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = context.getPackageName() + ":" + (androidId == null ? "" : androidId);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(seed.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
