/*
 * A single Retrofit endpoint that posts to /account/detail/ and returns the user info DTO;
 * CurrentUserApi calls it from both requestUserInfo and updateCurrentUserInfo.
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.shop.api.dto.UserInfo;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

interface CurrentUserRestApi {

    String SUPET_ACCOUNT_DETAIL = "/account/detail/";

    @FormUrlEncoded
    @POST(SUPET_ACCOUNT_DETAIL)
    Observable<UserInfo> updateCurrentUserInfo(@FieldMap Map<String, String> params);
}
