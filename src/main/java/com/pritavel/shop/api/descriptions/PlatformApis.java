/*
 * Static platform calls for transition-page ads, banners, version checks and one-time app
 * activation, plus two helpers: one preloads ad images and one reads the guide flag. Requests go
 * through buildMap, the PlatformRestApi service built when the class loads, and sendRequest.
 * Activation state lives in AppPreferences.
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.pet.model.MYBannerData;
import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.common.AdPagesModel;
import com.pritavel.pet.model.common.MYAdpagesList;
import com.pritavel.pet.model.common.VersionInfo;
import com.pritavel.shop.api.dto.AdBannerInfo;
import com.pritavel.shop.api.dto.common.ActivationFirstOpenDto;
import com.pritavel.shop.api.dto.common.AdPagesDto;
import com.pritavel.shop.data.setup.AppPreferences;

import app.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.Map;

import rx.Observable;

public class PlatformApis extends ApiBase {

	private static PlatformRestApi api = RetrofitManager.getRetrofit().create(PlatformRestApi.class);

	public static void requestAdpagesData(ApiBaseDelegate<AdPagesDto> callback) {

		Map<String, String> paramBuilder = buildMap();
		Observable<AdPagesDto> observable = api.requestAdpagesData(paramBuilder);
		sendRequest(observable, callback);
	}

	public static void requestAdBanner(MYBannerData.BannerType type, ApiBaseDelegate<AdBannerInfo> callback) {

		// Sends the BannerType constant's ordinal, so the first constant sends 0, and reordering
		// that enum changes the type the server receives.
		Map<String, String> paramBuilder = buildMap(new KeyValue("type", type.ordinal()));

		Observable<AdBannerInfo> observable = api.requestAdBanner(paramBuilder);
		sendRequest(observable, callback);
	}

	/**
	 * Each level, meaning data, content, transition_info and each show_img, is null-checked, and a
	 * missing level skips the rest without error. Each non-null show_img has its adPic passed to
	 * ImageLoader with null as the second argument.
	 */
	public static void cacheAdPagesImages(AdPagesDto data) {
		if (data != null) {
			MYAdpagesList adpagesList = data.content;
			if (adpagesList != null) {
				ArrayList<AdPagesModel> pages = adpagesList.transition_info;
				if (pages != null) {
					for (int i = 0; i < pages.size(); i++) {
						MYImage show_img = pages.get(i).show_img;
						if (show_img != null) {
							ImageLoader.loadImage(show_img.adPic, null);
						}
					}
				}
			}
		}
	}

	public static void checkVersion(ApiBaseDelegate<VersionInfo> callback) {

		Map<String, String> paramBuilder = buildMap();
		Observable<VersionInfo> observable = api.checkVersion(paramBuilder);
		sendRequest(observable, callback);
	}

	public static void activationApp() {
		// Once the app is marked activated, later calls send nothing.
		if (AppPreferences.isAppActivated()) {
			return;
		}

		ApiBaseDelegate<ActivationFirstOpenDto> callback = new ApiBaseDelegate<ActivationFirstOpenDto>() {

			@Override
			protected boolean needShowError() {
				return false;
			}

			@Override
			public void onRequestFinish() {
			}

			@Override
			public void onRequestSuccess(ActivationFirstOpenDto response) {
				// The flag is set only on a success reply. Errors and failures leave it unset, so
				// the next call sends the request again.
				if (response.isSuccess()) {
					AppPreferences.markAppActivated();
				}
			}
		};

		Map<String, String> paramBuilder = buildMap();
		Observable<ActivationFirstOpenDto> observable = api.activationApp(paramBuilder);
		sendRequest(observable, callback);
	}

	public static boolean startGuide() {

		return AppPreferences.shouldShowGuide();
	}
}
