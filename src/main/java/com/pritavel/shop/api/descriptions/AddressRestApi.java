/*
 * Declares the Retrofit endpoints for addresses: every method posts a form-encoded body built from
 * the given field map and returns an RxJava Observable of the parsed response DTO. The path
 * constants begin with a slash, so Retrofit resolves them against the host of the base URL of the
 * instance that AddressApi creates this interface from.
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.api.dto.account.AddressList;
import com.pritavel.shop.api.dto.account.AddressUpdateDto;
import com.pritavel.shop.api.dto.account.UseIdCardDescDto;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

interface AddressRestApi {
    String SUPET_ADDRESS_LISTS = "/address/lists/";
    String SUPET_ADDRESS_ADD = "/address/add/";
    String SUPET_ADDRESS_MODIFY = "/address/modify/";
    String SUPET_ADDRESS_DEL = "/address/delete/";
    /**
     * The order-address change lives under /order/ rather than /address/, and it answers with a
     * plain BaseDTO.
     */
    String SUPET_ADDRESS_MDIFYORDERADDRESS = "/order/modifyOrderAddress/";
    String SUPET_USEABLE_IDCARD_DESC_URL = "/address/addAddressTips/";



    @FormUrlEncoded
    @POST(SUPET_USEABLE_IDCARD_DESC_URL)
    Observable<UseIdCardDescDto> getDesc(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST(SUPET_ADDRESS_LISTS)
    Observable<AddressList> requestAddressList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(SUPET_ADDRESS_ADD)
    Observable<AddressUpdateDto> requestAddAddress(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST(SUPET_ADDRESS_MODIFY)
    Observable<AddressUpdateDto> requestModifyAddress(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(SUPET_ADDRESS_DEL)
    Observable<BaseDTO> requestDelAddress(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(SUPET_ADDRESS_MDIFYORDERADDRESS)
    Observable<BaseDTO> requestUpdateOrderAddress(@FieldMap Map<String, String> params);
}
