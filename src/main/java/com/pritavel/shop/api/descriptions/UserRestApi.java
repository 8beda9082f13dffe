/*
 * Declares Retrofit calls for account entry: password login, sending and checking a verify code,
 * password reset, registration, and the third-party flow of login, quick register and binding an
 * existing account. Each posts its map as form fields. Replies that carry a user parse to
 * UserInfo, the third-party login parses to ThreeLoginDto, and the rest parse to BaseDTO.
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.api.dto.UserInfo;
import com.pritavel.shop.api.dto.account.ThreeLoginDto;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 非登录状态，验证码接口，帐号信息接口
 */
public interface UserRestApi {
  /**
   * The paths are literals with a leading slash, so Retrofit resolves them from the host root of
   * the base URL.
   */
  @FormUrlEncoded
  @POST("/account/login/") Observable<UserInfo> requsetUserLogin(@FieldMap Map<String, String> params);  //登陆请求

  @FormUrlEncoded
  @POST("/account/getVerifyCode/") Observable<BaseDTO> requsetUserifvalidmobile(@FieldMap Map<String, String> params);  //获取验证码

  @FormUrlEncoded
  @POST("/account/checkVerifyCode/") Observable<BaseDTO> requsetCheckVerifyCode(@FieldMap Map<String, String> params);  //对验证码核对

  /**
   * Retrofit sends paths as written, so this path and the next one reach the server without a
   * trailing slash, unlike the others here.
   */
  @FormUrlEncoded
  @POST("/account/resetPassword") Observable<BaseDTO> requsetResetVerify(@FieldMap Map<String, String> params);  //重置密码发送验证码

  @FormUrlEncoded
  @POST("/account/submitResetPassword") Observable<BaseDTO> requestResetPassWord(@FieldMap Map<String, String> params);  //设置新密码

  @FormUrlEncoded
  @POST("/account/register/")
  public Observable<UserInfo> requestUserRgister(@FieldMap Map<String,String>params);     //注册

  @FormUrlEncoded
  @POST("/account/thirdLogin/")
  public Observable<ThreeLoginDto> requestThreeLogin(@FieldMap Map<String,String>params);     //第三方登陆

  @FormUrlEncoded
  @POST("/account/thirdRegister/")   //第三方登陆快速注册接口，完善个人信息接口
  public Observable<UserInfo> requestQuickRegister(@FieldMap Map<String,String>params);

  @FormUrlEncoded
  @POST("/account/thirdBindExistUser/")   //第三方登陆绑定老账户接口
  public Observable<UserInfo> requestBindOldAccount(@FieldMap Map<String,String>params);

}
