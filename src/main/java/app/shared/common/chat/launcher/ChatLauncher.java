/*
 * Static entry to the Ntalker chat SDK. init registers the application as the SDK's listener, and
 * the several public open methods all end in openChat. openChat builds the intent for
 * MYXiaoNengActivity and adds the chat id extra only when one is given. onLogin ends the SDK
 * session so a new user starts clean.
 */
package app.shared.common.chat.launcher;

import android.content.Context;
import android.content.Intent;

import cn.xiaoneng.uiapi.Ntalker;

import com.pritavel.shop.AppGlobals;
import com.pritavel.shop.MyApplication;
import com.pritavel.shop.basemodule.activity.MYXiaoNengActivity;

/**
 * Opens the Xiaoneng customer-service chat (MYXiaoNengActivity). The chat screen is started from
 * the application context (AppGlobals), so callers need no Activity.
 */
public class ChatLauncher {

    /**
     * Extra of the chat screen's intent holding what the chat is about (a goods id or the id from
     * a chat link). Absent for the general customer-service chat.
     */
    private static final String EXTRA_CHAT_ID = "goodsId";

    /**
     * The application hears the chat's unread-message counts (it shows or clears their
     * notification) and the taps on links in chat messages.
     */
    public static void init(MyApplication application) {
        // Both setters get the same object, so the application class has to implement both SDK
        // listener interfaces.
        Ntalker.getBaseInstance().setOnUnreadmsgListener(application);
        Ntalker.getBaseInstance().setOnMsgUrlClickListener(application);
    }

    /**
     * Nothing to keep: the chat is started from the application that AppGlobals holds.
     */
    public static void init() {
    }

    /**
     * Opens the chat about id, e.g. a product's goods id.
     */
    public static void startChat(String id) {
        openChat(id);
    }

    /**
     * Opens the general customer-service chat.
     */
    public static void startDefaultChat() {
        openChat(null);
    }

    /**
     * Same as startDefaultChat.
     */
    public static void launch() {
        openChat(null);
    }

    /**
     * Same as startDefaultChat.
     */
    public static void openCustomerService() {
        openChat(null);
    }

    /**
     * A user has just signed in: any chat session of the previous user is ended, so the next chat
     * starts under the new one.
     */
    public static void onLogin() {
        // Skips logout when the SDK has no base instance.
        if (Ntalker.getBaseInstance() != null)
            Ntalker.getBaseInstance().logout();
    }

    private static void openChat(String id) {
        Context appContext = AppGlobals.getApplication();
        Intent intent = new Intent(appContext, MYXiaoNengActivity.class);
        // startDefaultChat, launch and openCustomerService all pass null, so their intents carry
        // no chat id.
        if (id != null) {
            intent.putExtra(EXTRA_CHAT_ID, id);
        }
        // Started from the application context, so the screen needs a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // which is why the flag is added before this call.
        appContext.startActivity(intent);
    }
}
