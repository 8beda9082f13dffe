/*
 * Callback for a login that reports failure, or success with the token together with the AuthUser
 * paired with it.
 */
package com.pritavel.pet.threepartybase.utils;

import com.pritavel.pet.threepartybase.model.AuthToken;
import com.pritavel.pet.threepartybase.model.AuthUser;

public interface OauthLoginListener {
    void OauthLoginFail();

    void OauthLoginSuccess(AuthToken tokenData, AuthUser authInfoData);
}
