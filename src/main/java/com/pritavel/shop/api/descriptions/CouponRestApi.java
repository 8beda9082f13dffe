/*
 * Retrofit endpoints for the two coupon lists, each posting CouponApi's map as form fields and
 * returning an Observable of the list DTO.
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.shop.api.dto.shoppcart.CouponFreeListDto;
import com.pritavel.shop.api.dto.shoppcart.CouponListDto;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

interface CouponRestApi {
    @FormUrlEncoded
    @POST("/coupon/listUserAllCoupon/")
    Observable<CouponListDto> getListUserAllCoupon(@FieldMap Map<String, String> params);

    /**
     * 获得免邮券列表
     */
    @FormUrlEncoded
    @POST("/coupon_freight_free/listUserFreeCoupon")
    Observable<CouponFreeListDto> getListUserAllFreeEmailCoupon(@FieldMap Map<String, String> params);
}
