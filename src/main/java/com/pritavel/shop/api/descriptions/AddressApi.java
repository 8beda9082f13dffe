/*
 * Builds and sends the address-book requests: each method assembles a form-parameter map from a
 * MYAddress, or from nothing, passes it through ApiBase.buildMap, and hands the observable from
 * AddressRestApi to ApiBase.sendRequest, which delivers the result to the given delegate. Add and
 * modify share one parameter set, and modify also sends the address id. The order-address update
 * sends the region names (prov, city, area, town) rather than their ids.
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.account.MYAddress;
import com.pritavel.shop.api.dto.account.AddressList;
import com.pritavel.shop.api.dto.account.AddressUpdateDto;
import com.pritavel.shop.api.dto.account.UseIdCardDescDto;

import lib.data.crypto.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class AddressApi extends ApiBase {

    /**
     * Created once when the class loads, from the shared Retrofit instance, so every call reuses
     * the same service proxy.
     */
    private static AddressRestApi apiService = RetrofitManager.getRetrofit().create(AddressRestApi.class);

    public static void getDesc(ApiBaseDelegate<UseIdCardDescDto> callback) {
        Map<String, String> map = buildMap();
        sendRequest(apiService.getDesc(map), callback);
    }


    /**
     * A null address returns before any request is made, so the delegate gets no callback at all,
     * not even onRequestFinish.
     */
    public static void requestAddModifyAddress(boolean isAdd, MYAddress myAddress, ApiBaseDelegate<AddressUpdateDto> delegate) {
        if (myAddress == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("prov_id", String.valueOf(myAddress.prov_id));
        map.put("area_id", String.valueOf(myAddress.area_id));
        map.put("address", myAddress.address);
        map.put("name", myAddress.name);
        map.put("town_id", String.valueOf(myAddress.town_id));
        map.put("city_id", String.valueOf(myAddress.city_id));
        // Mobile and identity number go through CryptoUtil.encrypt here, while
        // requestUpdateOrderAddress sends both fields as stored on the address.
        map.put("mobile", CryptoUtil.encrypt(myAddress.mobile));
        map.put("is_default", String.valueOf(myAddress.is_default));
        map.put("id_number", CryptoUtil.encrypt(myAddress.id_number));
        map.put("wechat_number", myAddress.wechat_number);
        Observable<AddressUpdateDto> observable;
        if (isAdd) {
            observable = apiService.requestAddAddress(buildMap(map));
        } else {
            // Only the modify path needs the id, so it is added after the shared fields and before
            // buildMap serialises the map.
            map.put("id", myAddress.id);
            observable = apiService.requestModifyAddress(buildMap(map));
        }

        sendRequest(observable, delegate);
    }


    public static void requestAddressList(ApiBaseDelegate<AddressList> callback) {
        Map<String, String> map = buildMap();
        sendRequest(apiService.requestAddressList(map), callback);
    }

    public static void requestDelAddress(MYAddress myAddress, ApiBaseDelegate<BaseDTO> delegate) {
        if (myAddress == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", myAddress.id);
        sendRequest(apiService.requestDelAddress(buildMap(map)), delegate);
    }

    /**
     * Callers must pass a non-null address, because its fields are read directly with no guard.
     */
    public static void requestUpdateOrderAddress(String superior_order_code, MYAddress myAddress, ApiBaseDelegate<BaseDTO> delegate) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("prov", myAddress.prov);
        map.put("area", myAddress.area);
        map.put("address", myAddress.address);
        map.put("name", myAddress.name);
        map.put("town", myAddress.town);
        map.put("city", myAddress.city);
        map.put("mobile", myAddress.mobile);
        map.put("id_number", myAddress.id_number);
        map.put("superior_order_code", superior_order_code);
        map.put("wechat_number", myAddress.wechat_number);
        sendRequest(apiService.requestUpdateOrderAddress(buildMap(map)), delegate);
    }
}
