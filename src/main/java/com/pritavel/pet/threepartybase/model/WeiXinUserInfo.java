/*
 * Plain holder for the WeChat profile fields the app reads: unionid, nickname and avatar URL. The
 * getters return the public fields as they are, and they are null when unset.
 */
package com.pritavel.pet.threepartybase.model;

/**
 * WeChat profile; field names follow WeChat's user info JSON. The unionid, not the openid, is the
 * id the app logs in with.
 */
public class WeiXinUserInfo extends AuthUser {

    private static final long serialVersionUID = 1L;

    public String unionid;
    public String nickname;
    public String headimgurl;

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
