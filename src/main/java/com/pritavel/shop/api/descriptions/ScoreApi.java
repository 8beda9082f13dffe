/*
 * Sends the score requests: the exchange list for a sale item, an exchange by batch code and the
 * user's paged score history. Each method builds its fields and passes them through buildMap. It
 * then hands the ScoreRestApi Observable and the caller's delegate to sendRequest.
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.api.dto.score.ScoreExchangeListDto;
import com.pritavel.shop.api.dto.score.ScoreListDto;

import lib.base.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ScoreApi extends ApiBase {

	private static ScoreRestApi apiService = RetrofitManager.getRetrofit().create(ScoreRestApi.class);

	/**
	 * 积分兑换列表
	 */
	public static void convertByScoreLists(String sale_item_id,
			ApiBaseDelegate<ScoreExchangeListDto> delegate) {

		Map<String, Object> paramMap = StringUtils.newParamMap("sale_item_id", sale_item_id);

		sendRequest(apiService.convertByScoreLists(buildMap(paramMap)),
				delegate);
	}

	/**
	 * 兑换
	 */
	public static void exchangeScore(String batch_code,
			ApiBaseDelegate<BaseDTO> delegate) {
		Map<String, Object> paramMap = StringUtils.newParamMap("batch_code", batch_code);

		sendRequest(apiService.exchangeScore(buildMap(paramMap)),
				delegate);
	}

	/**
	 * 积分的流水
	 */
	public static void getUserScoreLists(int page,
			ApiBaseDelegate<ScoreListDto> delegate) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// page stays an Integer for buildMap to convert, and the page size is fixed at 20.
		paramMap.put("page", page);
		paramMap.put("count", 20);

		sendRequest(apiService.getUserScoreLists(buildMap(paramMap)),
				delegate);
	}
}
