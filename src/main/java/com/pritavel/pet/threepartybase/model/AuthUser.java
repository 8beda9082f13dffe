/*
 * Empty Serializable base type, so one reference can carry any of the platform profiles next to a
 * token.
 */
package com.pritavel.pet.threepartybase.model;

import java.io.Serializable;

/**
 * The third-party profile that comes with an AuthToken. The platform classes QQUserInfo,
 * WeiBoUserInfo and WeiXinUserInfo hold the fields; the token's authtype tells which one it is.
 */
public class AuthUser implements Serializable {

    private static final long serialVersionUID = 1L;
}
