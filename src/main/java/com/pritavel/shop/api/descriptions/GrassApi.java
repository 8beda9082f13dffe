/*
 * Sends the wish requests. Detail and selected each send one "wish_id" field, and the list sends a
 * page with a fixed count of 20. Every call goes through ApiBase.buildMap and sendRequest using
 * the GrassRestApi service.
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.shop.api.dto.grass.GrassDetailDTO;
import com.pritavel.shop.api.dto.grass.GrassListDTO;
import com.pritavel.shop.api.dto.grass.GrassWishDTO;

import lib.base.common.util.StringUtils;

import java.util.HashMap;

public class GrassApi extends ApiBase {

    private static GrassRestApi apiService = RetrofitManager.getRetrofit().create(GrassRestApi.class);

    public static void requestWishDetails(String id, ApiBaseDelegate<GrassDetailDTO> delegate) {
        // Detail and selected build the same one-field raw map and differ only in endpoint and
        // response DTO.
        HashMap map = StringUtils.singleEntryMap("wish_id", id);
        sendRequest(apiService.requestWishDetails(buildMap(map)), delegate);
    }


    public static void requestWishLists(int page, ApiBaseDelegate<GrassListDTO> delegate) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        // The page size is fixed at 20, so callers only pass the page number.
        map.put("count", 20);
        sendRequest(apiService.requestWishLists(buildMap(map)), delegate);
    }


    public static void requestWishSelected(String id, ApiBaseDelegate<GrassWishDTO> delegate) {
        HashMap map = StringUtils.singleEntryMap("wish_id", id);
        sendRequest(apiService.requestWishSelected(buildMap(map)), delegate);
    }

}
