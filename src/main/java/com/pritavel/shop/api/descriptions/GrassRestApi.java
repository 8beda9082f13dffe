/*
 * Retrofit interface for three form-encoded POST endpoints under /wish, each sending the caller's
 * string map as form fields and returning an RxJava Observable of its DTO. Each @POST reads its
 * path from a constant below, so a path changes in one place.
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.shop.api.dto.grass.GrassDetailDTO;
import com.pritavel.shop.api.dto.grass.GrassListDTO;
import com.pritavel.shop.api.dto.grass.GrassWishDTO;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

interface GrassRestApi {

    /**
     * A leading slash makes Retrofit resolve these paths from the host root.
     */
    String SUPET_WISH_LISTS = "/wish/lists";
    String SUPET_WISH_DETAIL = "/wish/detail";
    String SUPET_WISH_SELECTED = "/wish/selected";

    @FormUrlEncoded
    @POST(SUPET_WISH_LISTS)
    Observable<GrassListDTO> requestWishLists(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(SUPET_WISH_DETAIL)
    Observable<GrassDetailDTO> requestWishDetails(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(SUPET_WISH_SELECTED)
    Observable<GrassWishDTO> requestWishSelected(@FieldMap Map<String, String> param);
}
