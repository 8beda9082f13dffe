/*
 * Retrofit interface for four form-encoded POST endpoints: transition-page ads, banners, version
 * check and first-open activation. Each sends the caller's string map as fields and yields an
 * Observable of its DTO. The paths are written inline, with their trailing slashes kept exactly.
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.pet.model.common.VersionInfo;
import com.pritavel.shop.api.dto.AdBannerInfo;
import com.pritavel.shop.api.dto.common.ActivationFirstOpenDto;
import com.pritavel.shop.api.dto.common.AdPagesDto;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface PlatformRestApi {

	@FormUrlEncoded
	@POST("/home/transitionPage/")
	Observable<AdPagesDto> requestAdpagesData(@FieldMap Map<String, String> param);

	@FormUrlEncoded
	@POST("/banner/index/")
	Observable<AdBannerInfo> requestAdBanner(@FieldMap Map<String, String> param);

	@FormUrlEncoded
	@POST("/home/checkversion/")
	Observable<VersionInfo> checkVersion(@FieldMap Map<String, String> param);

	@FormUrlEncoded
	@POST("/activation/firstOpen/")
	Observable<ActivationFirstOpenDto> activationApp(@FieldMap Map<String, String> param);

}
