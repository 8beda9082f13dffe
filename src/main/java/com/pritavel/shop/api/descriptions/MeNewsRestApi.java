/*
 * Retrofit interface for the message list, unread-count and cart-total POST endpoints, each
 * sending a string map as form fields and returning an Observable of its DTO.
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.shop.api.dto.NewsCountDTO;
import com.pritavel.shop.api.dto.NewsListDTO;
import com.pritavel.shop.api.dto.common.ShoppingCartCount;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

interface MeNewsRestApi {

    @FormUrlEncoded
    @POST("/news/lists")
    Observable<NewsListDTO> requestNewsList(@FieldMap Map<String, String> param);

    /**
     * Paths are used exactly as written, trailing slashes included.
     */
    @FormUrlEncoded
    @POST("/news/noReadCounts/")
    Observable<NewsCountDTO> requestNewsNoReadCount(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("/cart/total/")
    Observable<ShoppingCartCount> requestShoppingCartCount(@FieldMap Map<String, String> param);

}
