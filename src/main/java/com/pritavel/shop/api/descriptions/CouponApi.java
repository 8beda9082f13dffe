/*
 * Fetches the user's coupon lists. Ordinary coupons and free-shipping coupons use the same
 * parameters (a page, a fixed size of 20 and a CouponType filter) and differ only in endpoint and
 * response DTO.
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.shop.api.dto.shoppcart.CouponFreeListDto;
import com.pritavel.shop.api.dto.shoppcart.CouponListDto;

import java.util.HashMap;

public class CouponApi extends ApiBase {
    private static CouponRestApi apiService = RetrofitManager.getRetrofit().create(CouponRestApi.class);

    public static void getListUserAllCoupon(CouponType couponType, int page,
            ApiBaseDelegate<CouponListDto> delegate) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        // This endpoint names the page size "iPageSize", where the other APIs use "count".
        map.put("iPageSize", 20);
        // The enum constant itself goes into the map, so its JSON form is whatever
        // JsonUtils.toJson2 produces for an enum.
        map.put("condition", couponType);
        sendRequest(apiService.getListUserAllCoupon(buildMap(map)), delegate);
    }

    public static void getListUserAllFreeEmailCoupon(CouponType couponType, int page, ApiBaseDelegate<CouponFreeListDto> delegate) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("iPageSize", 20);
        map.put("condition", couponType);
        sendRequest(apiService.getListUserAllFreeEmailCoupon(buildMap(map)), delegate);
    }

    /**
     * The filter passed as "condition" by both list methods.
     */
    public enum CouponType {
        unused, used, expired
    }

    public enum CouponClass {
        vouchers, freedelivery
    }

}
