package cn.xiaoneng.uiapi;

/**
 * Stand-in for the Xiaoneng chat SDK's OnUnreadmsgListener (not served by any registry): told the
 * number of unread chat messages. With no chat service here it is never called.
 */
public interface OnUnreadmsgListener {

    void onUnReadMsg(String settingid, String uid, String info, int unreadCount);
}
