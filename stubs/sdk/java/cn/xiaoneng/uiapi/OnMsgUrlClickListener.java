package cn.xiaoneng.uiapi;

/**
 * Stand-in for the Xiaoneng chat SDK's OnMsgUrlClickListener (not served by any registry): told
 * when a link, e-mail address or number in a chat message is tapped (Ntalker.clickMessageLink; no
 * chat service shows any messages here).
 */
public interface OnMsgUrlClickListener {

    void onClickUrlorEmailorNumber(int type, String url);
}
