/*
 * Wraps the account endpoints: password login, registration, password reset, verification codes, a
 * mobile check and third-party login with account binding or quick registration. Each method fills
 * a HashMap, runs it through buildMap and passes the resulting UserRestApi Observable, with the
 * caller's delegate, to sendRequest. Mobile numbers and passwords go through CryptoUtil.encode in
 * most calls; requsetCheckVerifyCode and requsetUserifvalidmobile send the mobile as given.
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.account.ReqRegister;
import com.pritavel.pet.model.account.ThreeLoginParameters;
import com.pritavel.shop.api.dto.UserInfo;
import com.pritavel.shop.api.dto.account.ThreeLoginDto;

import lib.base.common.util.StringUtils;
import lib.data.crypto.util.CryptoUtil;

import java.util.HashMap;

import rx.Observable;

/**
 * 用户账号管理接口
 */
public class UserApi extends ApiBase {

	public static enum ThreeLoginType {
		qq, weixin, weibo
	};

	/**
	 * One shared proxy, created at class load, serves every method here.
	 */
	private static UserRestApi apiService = RetrofitManager.getRetrofit().create(UserRestApi.class);

	/**
	 * 普通登录
	 * */
	public static void requsetUserLogin(String userName, String pwd, ApiBaseDelegate<UserInfo> listener) {
		final HashMap<String, Object> params = new HashMap<>();
		// Both credentials are encoded before they go into the field map.
		params.put("mobile", CryptoUtil.encode(userName));
		params.put("password", CryptoUtil.encode(pwd));
		Observable<UserInfo> observable = apiService.requsetUserLogin(buildMap(params));
		sendRequest(observable, listener);
	}

	/**
	 * 普通 注册
	 * */
	public static void requestUserRgister(ReqRegister param, ApiBaseDelegate<UserInfo> listener) {
		final HashMap<String, Object> params = new HashMap<>();
		params.put("mobile", CryptoUtil.encode(param.getMobile()));
		params.put("password", CryptoUtil.encode(param.getPassword()));
		// The verification code is sent unencoded, while mobile and password are encoded.
		params.put("verify_code", param.getVerify_code());
		Observable<UserInfo> observable = apiService.requestUserRgister(buildMap(params));
		sendRequest(observable, listener);
	}

	/**
	 * 重设密码
	 * */
	public static void requestResetPassWord(String mobile, String verifyCode, String newPwd, ApiBaseDelegate<BaseDTO> listener) {
		final HashMap<String, Object> params = new HashMap<>();
		params.put("mobile", CryptoUtil.encode(mobile));
		params.put("verify_code", verifyCode);
		params.put("password", CryptoUtil.encode(newPwd));
		Observable<BaseDTO> observable = apiService.requestResetPassWord(buildMap(params));
		sendRequest(observable, listener);
	}

	/** 重设密码发送验证码*/
	public static void requsetResetVerify(String mobile, ApiBaseDelegate<BaseDTO> listener) {
		final HashMap<String, Object> params = new HashMap<>();
		params.put("mobile", CryptoUtil.encode(mobile));
		Observable<BaseDTO> obSub = apiService.requsetResetVerify(buildMap(params));
		sendRequest(obSub, listener);
	}

	/**
	 * 验证码校验接口
	 */
	public static void requsetCheckVerifyCode(String mobile, String verifyCode, ApiBaseDelegate<BaseDTO> listener) {
		final HashMap<String, Object> params = new HashMap<>();
		// Unlike login, registration and reset, this sends the mobile unencoded.
		params.put("mobile", mobile);
		params.put("verify_code", verifyCode);
		sendRequest(apiService.requsetCheckVerifyCode(buildMap(params)), listener);
	}

	/**
	 * 手机号是否认证接口
	 */
	public static void requsetUserifvalidmobile(String mobile, ApiBaseDelegate<BaseDTO> listener) {
		// A single-field map with the mobile sent unencoded.
		final HashMap<String, Object> params = StringUtils.mapOf("mobile", mobile);
		sendRequest(apiService.requsetUserifvalidmobile(buildMap(params)), listener);
	}
	/**
	 * 三方登录
	 */
	public static void requestThreeLogin(ThreeLoginParameters param, ApiBaseDelegate<ThreeLoginDto> listener) {
		final HashMap<String, Object> params = new HashMap<>();
		// If param is null, the request still goes out with an empty field map.
		if (param != null) {
			params.put("open_id", param.open_id);
			params.put("nickname", param.nickName);
			// When param is non-null, its type must also be non-null, or toString throws before
			// the request is sent.
			params.put("type", param.type.toString());
			params.put("icon", param.icon);
		}
		Observable<ThreeLoginDto> obSub = apiService.requestThreeLogin(buildMap(params));
		sendRequest(obSub, listener);
	}

	/**
	 *
	 * 三方登录后发验证码时绑定老用户
	 */
	public static void requestBindOldAccount(String mobile, String password, ThreeLoginParameters param, ApiBaseDelegate<UserInfo> listener) {
		final HashMap<String, Object> params = new HashMap<>();
		// Mobile and password are put inside the null check, so a null param sends none of the six
		// fields.
		if (param != null) {
			params.put("open_id", param.open_id);
			params.put("nickname", param.nickName);
			params.put("type", param.type.toString());
			params.put("icon", param.icon);
			params.put("mobile", CryptoUtil.encode(mobile));
			params.put("password", CryptoUtil.encode(password));
		}
		Observable<UserInfo> obSub = apiService.requestBindOldAccount(buildMap(params));
		sendRequest(obSub, listener);
	}

	/**
	 * 三方登录发送验证码后快速注册
	 */
	public static void requestQuickRegister(String mobile, String password, String verifyCode, ThreeLoginParameters param, ApiBaseDelegate<UserInfo> listener) {
		final HashMap<String, Object> params = new HashMap<>();
		// As in binding, a null param leaves out mobile, password and verify_code too; the
		// verification code itself is sent unencoded.
		if (param != null) {
			params.put("open_id", param.open_id);
			params.put("nickname", param.nickName);
			params.put("type", param.type.toString());
			params.put("icon", param.icon);
			params.put("mobile", CryptoUtil.encode(mobile));
			params.put("password", CryptoUtil.encode(password));
			params.put("verify_code", verifyCode);
		}
		Observable<UserInfo> obSub = apiService.requestQuickRegister(buildMap(params));
		sendRequest(obSub, listener);
	}
}
