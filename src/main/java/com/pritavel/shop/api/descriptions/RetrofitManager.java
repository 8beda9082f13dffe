package com.pritavel.shop.api.descriptions;

import com.pritavel.shop.util.json.JsonUtils;

import app.device.HttpClientHolder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

	/**
	 * Built once at class load and shared by every *Api class. The RxJava adapter is what lets the
	 * interfaces return Observable, and the Gson converter turns response bodies into the DTOs.
	 * The system property shop.api.url, when set, replaces the default base URL.
	 */
	private static final Retrofit retrofit = new Retrofit.Builder()
			.baseUrl(System.getProperty("shop.api.url", "https://api.store.example"))
			.addConverterFactory(GsonConverterFactory.create(JsonUtils.createGson(null)))
			.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
			.client(HttpClientHolder.getClient())
			.build();

	public static Retrofit getRetrofit () {
		return retrofit;
	}
}
