/*
 * Retrofit interface for the three score endpoints ScoreApi calls, each a form-encoded POST
 * returning an rx Observable of its response DTO.
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.api.dto.score.ScoreExchangeListDto;
import com.pritavel.shop.api.dto.score.ScoreListDto;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ScoreRestApi {

	/**
	 * The exchange path is lower-case convertbyscore while the two list paths are camel-case, and
	 * Retrofit sends each exactly as written.
	 */
	String SUPET_SCORE_EXCHANGE_SCORE_LIST_URL = "/score/convertByScoreLists/";
	String SUPET_SCORE_EXCHANGE_SCORE_URL = "/score/convertbyscore/";
	String SUPET_SCORE_GET_USER_SCORE_LIST_URL = "/score/getUserScoreLists/";

	/**
	 * 积分兑换列表
	 */
	@FormUrlEncoded
	@POST(SUPET_SCORE_EXCHANGE_SCORE_LIST_URL)
	Observable<ScoreExchangeListDto> convertByScoreLists(
			@FieldMap Map<String, String> params);

	/**
	 * 兑换
	 */
	@FormUrlEncoded
	@POST(SUPET_SCORE_EXCHANGE_SCORE_URL)
	Observable<BaseDTO> exchangeScore(@FieldMap Map<String, String> params);

	/**
	 * 积分的流水
	 */
	@FormUrlEncoded
	@POST(SUPET_SCORE_GET_USER_SCORE_LIST_URL)
	Observable<ScoreListDto> getUserScoreLists(
			@FieldMap Map<String, String> params);
}
