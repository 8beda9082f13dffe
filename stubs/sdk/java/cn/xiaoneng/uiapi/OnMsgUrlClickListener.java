package cn.xiaoneng.uiapi;

/**
 * Stand-in for the Xiaoneng chat SDK's OnMsgUrlClickListener (not served by any registry): told
 * when a link, e-mail address or number in a chat message is tapped. With no chat service here it
 * is never called.
 */
public interface OnMsgUrlClickListener {

    void onClickUrlorEmailorNumber(int type, String url);
}
