/*
 * Wraps two endpoints, adding an item to the cart and listing buy-together items, behind static
 * methods. Each puts its arguments into a map, converts it with buildMap, and sends the Observable
 * from the nested Retrofit interface through sendRequest.
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.shop.api.dto.minato.MinatoAddCartDTO;
import com.pritavel.shop.api.dto.minato.MinatoListDTO;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class MinatoApi extends ApiBase {
    /**
     * Created when the class is first loaded, so RetrofitManager must be able to supply a Retrofit
     * instance by then.
     */
    private static final MinatoRestApi apiService = RetrofitManager.getRetrofit().create(MinatoRestApi.class);

    public static void cartMinatoAdd(int is_spu, String sku, String sale_item_id, ApiBaseDelegate<MinatoAddCartDTO> callback) {

        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("sale_item_id", sale_item_id);
        paramsMap.put("sku", sku);
        // is_spu goes in as an Integer; buildMap turns this Object map into the String map that
        // the Retrofit method takes.
        paramsMap.put("is_spu", is_spu);
        Observable<MinatoAddCartDTO> observable = apiService.cartMinatoAdd(buildMap(paramsMap));
        sendRequest(observable, callback);
    }

    public static void saleItemBuytogether(String filterId, ApiBaseDelegate<MinatoListDTO> callback) {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("filter_id", filterId);
        Observable<MinatoListDTO> observable = apiService.saleItemBuytogether(buildMap(paramsMap));
        sendRequest(observable, callback);

    }

    interface MinatoRestApi {

        String SUPET_CART_MINATOADD = "/cart/minatoAdd";
        String SUPET_SALE_ITEM_BUYTOGETHER = "/sale_item/buytogether";

        @FormUrlEncoded
        @POST(SUPET_CART_MINATOADD)
        Observable<MinatoAddCartDTO> cartMinatoAdd(@FieldMap Map<String, String> param);

        @FormUrlEncoded
        @POST(SUPET_SALE_ITEM_BUYTOGETHER)
        Observable<MinatoListDTO> saleItemBuytogether(@FieldMap Map<String, String> param);

    }

}
