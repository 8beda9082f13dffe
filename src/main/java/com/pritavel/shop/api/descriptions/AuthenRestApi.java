/*
 * Retrofit description of the shop-verification endpoints plus the description lookup: each method
 * posts the given map as form fields and returns an Observable of its response DTO. Paths are
 * written as literals. checkInviteCode and invite_users have no trailing slash while the others
 * do, and each path is sent exactly as written.
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.api.dto.DescDTO;
import com.pritavel.shop.api.dto.authen.AuthenDetailDTO;
import com.pritavel.shop.api.dto.authen.AuthenPostSuccessDTO;
import com.pritavel.shop.api.dto.authen.InviteDTO;
import com.pritavel.shop.api.dto.authen.InviteUserListDTO;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface AuthenRestApi {
    @FormUrlEncoded
    @POST("/shop_verify/detail/")
    Observable<AuthenDetailDTO> requestAuthenDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/shop_verify/modify/")
    Observable<AuthenPostSuccessDTO> requestAuthenModify(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/shop_verify/issue/")
    Observable<AuthenPostSuccessDTO> requestAuthenPost(@FieldMap Map<String, String> params);

    /**
     * Answers with a bare BaseDTO, so ApiBaseDelegate acts only on its code and alert.
     */
    @FormUrlEncoded
    @POST("/shop_verify/checkInviteCode")
    Observable<BaseDTO> requestCheckInviteCode(@FieldMap Map<String, String> params);

    /**
     * This is the one path here outside /shop_verify/.
     */
    @FormUrlEncoded
    @POST("/find/get_desc/")
    Observable<DescDTO> requestDesc(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/shop_verify/invite/")
    Observable<InviteDTO> requestInvite(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("/shop_verify/invite_users")
    Observable<InviteUserListDTO> requestInviteUsersList(@FieldMap Map<String, String> params);

}
