/*
 * Requests a page of the user's balance records, twenty per page, through the nested Retrofit
 * interface and ApiBase.sendRequest.
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.shop.api.dto.balance.BalanceListDto;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class BalanceApi extends ApiBase {

    private static BalanceRestApi apiService = RetrofitManager.getRetrofit().create(BalanceRestApi.class);

    public static void getBalanceList(int page, ApiBaseDelegate<BalanceListDto> callback) {
        // Uses the KeyValue form of buildMap; both values are non-null, so neither pair is
        // dropped.
        Map<String, String> map = buildMap(
                new KeyValue("page", page),
                new KeyValue("count", 20));
        sendRequest(apiService.getBalanceList(map), callback);
    }


    /**
     * Nested and package-private, so it is created only here for apiService.
     */
    interface BalanceRestApi {

        @FormUrlEncoded
        @POST("/balance/getUserBalanceLists/")
        Observable<BalanceListDto> getBalanceList(@FieldMap Map<String, String> params);
    }

}
