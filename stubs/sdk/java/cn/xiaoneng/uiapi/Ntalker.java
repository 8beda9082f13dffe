package cn.xiaoneng.uiapi;

/**
 * Stand-in for the Xiaoneng (Ntalker) customer-service chat SDK's entry point (not served by any
 * registry; the real one keeps a chat session with Xiaoneng's servers). No chat service is
 * reachable here, so no user is ever signed in to chat and logout() has nothing to end.
 * The app's listeners are kept; nothing arrives from outside, so a test hands in what the chat
 * service would send: deliverUnreadCount(...) reports an unread count to the unread listener,
 * clickMessageLink(...) a tap on a link in a chat message to the link listener.
 */
public class Ntalker {

    private static final Ntalker instance = new Ntalker();

    private OnUnreadmsgListener unreadmsgListener;
    private OnMsgUrlClickListener msgUrlClickListener;

    private Ntalker() {
    }

    public static Ntalker getBaseInstance() {
        return instance;
    }

    /**
     * Ends the chat user's session. There is none here, so it always succeeds (0).
     */
    public int logout() {
        return 0;
    }

    /**
     * The listener told of unread message counts; a later call replaces it.
     */
    public void setOnUnreadmsgListener(OnUnreadmsgListener listener) {
        unreadmsgListener = listener;
    }

    /**
     * The listener told of taps on links, e-mail addresses and numbers in chat messages; a later
     * call replaces it.
     */
    public void setOnMsgUrlClickListener(OnMsgUrlClickListener listener) {
        msgUrlClickListener = listener;
    }

    /**
     * Reports an unread count as the chat service would (for tests).
     */
    public void deliverUnreadCount(String settingid, String uid, String info, int unreadCount) {
        if (unreadmsgListener != null) {
            unreadmsgListener.onUnReadMsg(settingid, uid, info, unreadCount);
        }
    }

    /**
     * Reports a tap on a link (type 1) or a number (type 3) in a chat message (for tests).
     */
    public void clickMessageLink(int type, String url) {
        if (msgUrlClickListener != null) {
            msgUrlClickListener.onClickUrlorEmailorNumber(type, url);
        }
    }
}
