/*
 * Static calls for paged order lists, keyword search and three order actions: cancel, delete and
 * reorder. Each one posts to its path in OrderRestApi through buildMap and sendRequest.
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.api.dto.order.RespOrderList;

import java.util.HashMap;

import rx.Observable;

public class OrderListApi extends ApiBase {

    /**
     * Ordinals run none 0, all 1, noPay 2, noDeliver 3, delivered 4, complete 5. Inserting or
     * reordering constants shifts every later ordinal.
     */
    public static enum OrderListTypeStatus {
        none,all, noPay, noDeliver, delivered, complete;
    }

    private static OrderRestApi apiService = RetrofitManager.getRetrofit().create(OrderRestApi.class);

    /**
     * type_status is a plain int, not the enum, and the number passed is sent unchanged as status.
     */
    public static void requestOrderList(int page, int count, int type_status, ApiBaseDelegate<RespOrderList> callback) {

        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("count", count);
        paramsMap.put("page", page);
        paramsMap.put("status", type_status);

        Observable<RespOrderList> observable = apiService.requestOrderList(buildMap(paramsMap));
        sendRequest(observable, callback);
    }

    /**
     * Takes the same paging fields as the list call, with the search text under word in place of a
     * status.
     */
    public static void requestOrderSearchLists(int page, int count, String word,
                                               ApiBaseDelegate<RespOrderList> callback) {

        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("count", count);
        paramsMap.put("page", page);
        paramsMap.put("word", word);

        Observable<RespOrderList> observable = apiService.requestOrderSearchLists(buildMap(paramsMap));
        sendRequest(observable, callback);
    }

    public static void requestCancelOrder(String super_order_id, String time, ApiBaseDelegate<BaseDTO> callback) {

        HashMap<String, Object> param = new HashMap<String, Object>();
        // Cancel, delete and reorder all send the code under the same key, superior_order_code;
        // only the endpoint differs.
        param.put("superior_order_code", super_order_id);
        Observable<BaseDTO> observable = apiService.requestCancelOrder(buildMap(param));
        sendRequest(observable, callback);
    }

    public static void requestDeleteOrder(String master_id, ApiBaseDelegate<BaseDTO> callback) {

        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("superior_order_code", master_id);
        Observable<BaseDTO> observable = apiService.requestDeleteOrder(buildMap(param));
        sendRequest(observable, callback);
    }

    public static void requestAgainOrder(String master_code, ApiBaseDelegate<BaseDTO> callback) {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("superior_order_code", master_code);
        Observable<BaseDTO> observable = apiService.requestAgainOrder(buildMap(param));
        sendRequest(observable, callback);
    }
}
