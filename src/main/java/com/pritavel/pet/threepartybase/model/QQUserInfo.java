/*
 * Plain holder for the two QQ profile fields the app reads. The getters return the public fields
 * unchanged, and both stay null until filled.
 */
package com.pritavel.pet.threepartybase.model;

/**
 * QQ profile; field names follow QQ's user info JSON, so they keep snake_case.
 */
public class QQUserInfo extends AuthUser {

    private static final long serialVersionUID = 1L;

    public String nickname;
    /**
     * The 100x100 avatar URL.
     */
    public String figureurl_qq_2;

    public String getNickname() {
        return nickname;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }
}
