/*
 * Package-private Retrofit interface holding the two share-report endpoints ShareApi calls; both
 * take the form fields id, platform and status and return a BaseDTO.
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.pet.baseclass.BaseDTO;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

interface ShareRestApi {

    @FormUrlEncoded
    @POST("/group/share/")
    Observable<BaseDTO> postShareSubject(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/active/share/")
    Observable<BaseDTO> postShareActivie(
            @FieldMap Map<String, String> params);

}
