/*
 * Retrofit interface used by both order wrappers. It declares eight form-encoded POST endpoints,
 * each taking a string map as fields and returning an RxJava Observable that sends nothing until
 * subscribed.
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.api.dto.order.LogisticsInfo;
import com.pritavel.shop.api.dto.order.RespOrderDetail;
import com.pritavel.shop.api.dto.order.RespOrderList;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

interface OrderRestApi {

    /**
     * Every order path starts and ends with a slash. Retrofit resolves them from the host root,
     * and they are sent exactly as written.
     */
    String SUPET_ORDER_LISTS = "/order/lists/";
    String SUPET_ORDER_SEARCHLISTS = "/order/searchLists/";
    String SUPET_ORDER_DETAIL = "/order/detail/";
    String SUPET_ORDER_LOGISTICS = "/order/logisticsInformation/";
    String SUPET_ORDER_CANCELORDER = "/order/cancelOrderOperation/";
    String SUPET_ORDER_DELETE_ORDER = "/order/delOrderOperation/";
    String SUPET_ORDER_AGAINORDER = "/order/againOrder/";

    @FormUrlEncoded
    @POST(SUPET_ORDER_LISTS)
    Observable<RespOrderList> requestOrderList(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(SUPET_ORDER_SEARCHLISTS)
    Observable<RespOrderList> requestOrderSearchLists(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(SUPET_ORDER_DETAIL)
    Observable<RespOrderDetail> requestOrderDetail(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(SUPET_ORDER_LOGISTICS)
    Observable<LogisticsInfo> requestLogisticsInfo(@FieldMap Map<String, String> param);

    /**
     * Cancel, delete and reorder all parse their reply as a plain BaseDTO.
     */
    @FormUrlEncoded
    @POST(SUPET_ORDER_CANCELORDER)
    Observable<BaseDTO> requestCancelOrder(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(SUPET_ORDER_DELETE_ORDER)
    Observable<BaseDTO> requestDeleteOrder(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(SUPET_ORDER_AGAINORDER)
    Observable<BaseDTO> requestAgainOrder(@FieldMap Map<String, String> param);

    /**
     * This comment path is written inline rather than as a constant, and it sits under /sale_item,
     * not /order.
     */
    @FormUrlEncoded
    @POST("/sale_item/addComment/")
    Observable<BaseDTO> pushSaleItemCommment(@FieldMap Map<String, String> param);
    
}
