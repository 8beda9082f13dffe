/*
 * Serializable base for the token that a sign-in hands to its OauthLoginListener. authtype is its
 * only field here, and the platform subclasses add their own fields.
 */
package com.pritavel.pet.threepartybase.model;

import java.io.Serializable;

/**
 * What a third-party sign-in hands back. QQToken and WeiBoToken add their platform's fields; a
 * WeChat sign-in needs no fields beyond authtype, because ThreeLoginView takes the WeChat id from
 * WeiXinUserInfo.
 */
public class AuthToken implements Serializable {

    /**
     * A fixed serial version, so serialized tokens keep that version id when the fields change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The platform that issued the token, one of the LoginPlatForm codes: 2 Weibo, 3 QQ, 4 WeChat.
     * ThreeLoginView switches on it, so a token without it (0) starts no login request.
     */
    public int authtype;
}
