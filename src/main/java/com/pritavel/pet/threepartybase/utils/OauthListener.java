/*
 * Callback for an authorization attempt that reports cancel, failure, or success with its
 * AuthToken.
 */
package com.pritavel.pet.threepartybase.utils;

import com.pritavel.pet.threepartybase.model.AuthToken;

public interface OauthListener {
    void OauthCancel();

    void OauthFail();

    void OauthSuccess(AuthToken token);
}
