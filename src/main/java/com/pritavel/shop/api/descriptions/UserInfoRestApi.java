/*
 * Declares Retrofit calls that post form maps to account and collect paths: saving and changing
 * profile data, changing the password, listing collects, a collect index call, and logout. Each
 * returns an RxJava Observable of the parsed reply, and all but the collect list use the shared
 * BaseDTO type.
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.api.dto.account.CollectListDTO;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The paths are compile-time constants, so the POST annotations can use them; each starts with a
 * slash, which Retrofit resolves from the host root and drops any path in the base URL.
 */
public interface UserInfoRestApi {
    //修改和完善个人信息的String
  String SUPET_ACCOUNT_CHANGE_USER_INFO = "/account/changeUserInfo/";
  String SUPET_ACCOUNT_PERFECT_USER_INFO = "/account/perfectUserInfo/";
  String SUPET_ACCOUNT_UPDAEPASSWORD = "/account/changeUserPassword/";
  String SUPET_ACCOUNT_COLLECT_LISTS = "/collect/lists/";
  String SUPET_ACCOUNT_COLLECT_DELETE = "/collect/index/";
  String SUPET_LOGIN_OUT = "/account/logout/";

  /**
   * Each map entry is sent as one form field; Retrofit rejects a null key or value when the
   * request is built.
   */
  @FormUrlEncoded
  @POST(SUPET_ACCOUNT_PERFECT_USER_INFO)
  Observable<BaseDTO> requestSaveUserInfo(@FieldMap Map<String, String> map);

  @FormUrlEncoded
  @POST(SUPET_ACCOUNT_CHANGE_USER_INFO)
  Observable<BaseDTO> requestChangeUserInfo(@FieldMap Map<String, String> map);
  @FormUrlEncoded
  @POST(SUPET_ACCOUNT_UPDAEPASSWORD)
  Observable<BaseDTO> requestModifyPassword(@FieldMap Map<String, String> map);

  @FormUrlEncoded
  @POST(SUPET_ACCOUNT_COLLECT_LISTS)
  Observable<CollectListDTO> requestcCollectLists(@FieldMap Map<String, String> map);

  @FormUrlEncoded
  @POST(SUPET_ACCOUNT_COLLECT_DELETE)
  Observable<BaseDTO> collectProduct(@FieldMap Map<String, String> map);

  @FormUrlEncoded
  @POST(SUPET_LOGIN_OUT)
  Observable<BaseDTO> requestLoginOut(@FieldMap Map<String, String> map);
}
