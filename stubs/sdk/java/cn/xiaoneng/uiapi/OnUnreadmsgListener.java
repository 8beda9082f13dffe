package cn.xiaoneng.uiapi;

/**
 * Stand-in for the Xiaoneng chat SDK's OnUnreadmsgListener (not served by any registry): told the
 * number of unread chat messages (Ntalker.deliverUnreadCount; no chat service sends any here).
 */
public interface OnUnreadmsgListener {

    void onUnReadMsg(String settingid, String uid, String info, int unreadCount);
}
