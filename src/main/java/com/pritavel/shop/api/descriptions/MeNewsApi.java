/*
 * Static entry points for message and cart-count calls. Each one builds a parameter map through
 * buildMap, hands it to the Retrofit service created once when the class loads, and passes the
 * resulting Observable and the callback to sendRequest.
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.shop.api.dto.NewsCountDTO;
import com.pritavel.shop.api.dto.NewsListDTO;
import com.pritavel.shop.api.dto.common.ShoppingCartCount;

import java.util.HashMap;

import rx.Observable;

public class MeNewsApi extends ApiBase {

	private static MeNewsRestApi apiService = RetrofitManager.getRetrofit().create(MeNewsRestApi.class);

	public static void requestNewsList(int page, ApiBaseDelegate<NewsListDTO> callback) {

		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("page", page);
		// Page size is fixed at 20; only page changes between calls.
		paramsMap.put("count", 20);
		Observable<NewsListDTO> observable = apiService.requestNewsList(buildMap(paramsMap));
		sendRequest(observable, callback);
	}

	public static void requestNewsNoReadCount(ApiBaseDelegate<NewsCountDTO> callback) {

		Observable<NewsCountDTO> observable = apiService.requestNewsNoReadCount(buildMap());
		sendRequest(observable, callback);
	}
	
	public static void requestShoppingCartCount(ApiBaseDelegate<ShoppingCartCount> callback) {
	    
	    Observable<ShoppingCartCount> observable = apiService.requestShoppingCartCount(buildMap());
	    sendRequest(observable, callback);
	}
}
