/*
 * Static calls for order detail, parcel tracking and posting an item comment, all sent through the
 * shared order Retrofit interface and sendRequest.
 */
package com.pritavel.shop.api.descriptions;

import android.text.TextUtils;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.api.dto.order.LogisticsInfo;
import com.pritavel.shop.api.dto.order.RespOrderDetail;

import java.util.HashMap;

import rx.Observable;

public class OrderDetailApi extends ApiBase {

    private static OrderRestApi apiService = RetrofitManager.getRetrofit().create(OrderRestApi.class);

    public static void requestOrderDetail(String order_code, ApiBaseDelegate<RespOrderDetail> callback) {

        // A null or empty order code returns at once without building or sending anything, so the
        // callback receives nothing.
        if (TextUtils.isEmpty(order_code)) {
            return;
        }

        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("order_code", order_code);
        Observable<RespOrderDetail> observable = apiService.requestOrderDetail(buildMap(paramMap));
        sendRequest(observable, callback);
    }

    public static void requestLogisticsInfo(String order_code, String package_id,
                                            ApiBaseDelegate<LogisticsInfo> callback) {
        // Unlike requestOrderDetail, there is no empty check here: both values go into the map as
        // given.
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("order_code", order_code);
        paramsMap.put("package_id", package_id);

        Observable<LogisticsInfo> observable = apiService.requestLogisticsInfo(buildMap(paramsMap));
        sendRequest(observable, callback);
    }
    
    public static void pushSaleItemCommment(HashMap<String, Object> paramet, ApiBaseDelegate<BaseDTO> callback) {
        
        // The caller supplies every comment field; this method adds no keys of its own before
        // buildMap.
        Observable<BaseDTO> observable = apiService.pushSaleItemCommment(buildMap(paramet));
        sendRequest(observable, callback);
    }
}
