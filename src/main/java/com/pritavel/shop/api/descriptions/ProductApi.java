/*
 * Turns typed arguments into form-field maps and sends them through sendRequest to the matching
 * ProductRestApi endpoint for categories, item lists, the index page, search, item detail,
 * comments, cart adds, seckill lists and special pages. Each request method gathers any fields in
 * a Map<String, Object> and passes them through buildMap to get the Map<String, String> the
 * interface takes. It then calls the proxy for an Observable and gives that, with the caller's
 * delegate, to sendRequest. The methods return nothing, so the delegate is the caller's only
 * handle on the outcome. calcActvieStatus places the current time within an activity window.
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.api.dto.ProductIndexDTO;
import com.pritavel.shop.api.dto.productdetail.CommentDetailDTO;
import com.pritavel.shop.api.dto.productdetail.ProductDetailDTO;
import com.pritavel.shop.api.dto.productdetail.ProductPromotePlusScoreDTO;
import com.pritavel.shop.api.dto.productdetail.ProductStyleDTO;
import com.pritavel.shop.api.dto.productdetail.PromoteListDTO;
import com.pritavel.shop.api.dto.productdetail.SaleItemCommentDTO;
import com.pritavel.shop.api.dto.productdetail.SpecialInfoDTO;
import com.pritavel.shop.api.dto.productdetail.SpuInfoDTO;
import com.pritavel.shop.api.dto.productdetail.SubscribeDesDTO;
import com.pritavel.shop.api.dto.search.HotWordsDTO;
import com.pritavel.shop.api.dto.search.SearchDTO;
import com.pritavel.shop.api.dto.seckill.SecKillListDTO;
import com.pritavel.shop.api.dto.sort.CategorysDTO;
import com.pritavel.shop.api.dto.sort.ProductItemDTO;

import lib.base.common.util.StringUtils;
import app.device.DateUtils;

import java.util.HashMap;
import java.util.Map;

public class ProductApi extends ApiBase {

	/**
	 * Built once when the class loads, from the Retrofit instance RetrofitManager shares;
	 * Retrofit.create returns a proxy implementing ProductRestApi, so no per-call setup is needed
	 * here.
	 */
	private static ProductRestApi apiService = RetrofitManager.getRetrofit().create(ProductRestApi.class);

	/**
	 * 商品分类 —— 一级分类名称以及banner
	 */
	public static void requestFirstCategorys(
			ApiBaseDelegate<CategorysDTO> delegate) {
		// No fields are added, so the request carries only what buildMap() supplies on its own.
		// The second and third levels are then fetched one call at a time, each keyed by an id
		// from the level above.
		Map<String, String> paramMap = buildMap();
		sendRequest(apiService.requestFirstCategorys(paramMap), delegate);
	}

	/**
	 * 商品分类 —— 二级分类名称以及banner
	 */
	public static void requestSecondCategorys(String firstMenuId,
			ApiBaseDelegate<CategorysDTO> delegate) {
		// The first-level id goes under the first_menu_id key; newParamMap starts the map with
		// that single pair before buildMap converts it.
		Map<String, Object> params = StringUtils.newParamMap(FRIST_MENU_ID,
				firstMenuId);
		sendRequest(apiService.requestSecondCategorys(buildMap(params)),
				delegate);
	}

	/**
	 * 商品分类 —— 三级分类名称以及banner
	 */
	public static void requestThridCategorys(String secondMenuId,
			ApiBaseDelegate<CategorysDTO> delegate) {
		Map<String, Object> params = StringUtils.newParamMap(
				SECOND_MENU_ID, secondMenuId);
		sendRequest(apiService.requestThridCategorys(buildMap(params)),
				delegate);
	}

	public static final String TYPE_CATEGORY = "category", TYPE_HOME = "home",
			TYPE_DEFINED = "defined";
	/**
	 * requestSecondCategorys, requestThridCategorys, requestItems and requestBrandProductList take
	 * their field names from these constants, so changing a value changes what the server receives
	 * in all of them.
	 */
	public static final String FRIST_MENU_ID = "first_menu_id";
	public static final String SECOND_MENU_ID = "second_menu_id";
	public static final String THIRD_MENU_ID = "third_menu_id";

    public static final String TYPE_SHOW_SINGLE = "1";// 1/4/模式/大图展示
    public static final String TYPE_SHOW_DOUBLE = "2";// 2个小图模式
    public static final String TYPE_SHOW_TRIPLE = "3";// 3个小图模式
    public static final String TYPE_SHOW_QUADRUPLE = "4";// 4/4模式
    public static final String TYPE_SHOW_ONEMORE = "9";// 1/2模式/2/1模式
    public static final String TYPE_SHOW_LOOP = "5";// 轮播图模式
	@SuppressWarnings("unchecked")
	public static void requestItems(int type, int page, String thirdMenuId,
			String secondMenuId,
			ApiBaseDelegate<ProductItemDTO> delegate) {
		// page is sent as a decimal string (page 3 becomes "3"), while count, fixed at 20, and
		// sort stay Integer until buildMap produces the String map. The int passed as type travels
		// under the sort key.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page", "" + page);
		params.put("count", 20);
		params.put("sort", type);
		// Both menu ids are put even when null, which HashMap allows; what reaches the form for a
		// null id then depends on buildMap.
		params.put(THIRD_MENU_ID, thirdMenuId);
		params.put(SECOND_MENU_ID, secondMenuId);

		Map<String, String> paramMap = buildMap(params);
		sendRequest(apiService.requestItems(paramMap), delegate);
	}
	/**
	 * 按照品牌获取商品列表
	 */
	@SuppressWarnings("unchecked")
	public static void requestBrandProductList(int type, int page, String firstMenuId,
			String brandId,
			ApiBaseDelegate<ProductItemDTO> delegate) {
		// Mirrors requestItems with page, count 20 and sort, but filters by first_menu_id and
		// brand_id and posts to the brand endpoint instead of the category one.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page", "" + page);
		params.put("count", 20);
		params.put(FRIST_MENU_ID, firstMenuId);
		params.put("brand_id", brandId);
		params.put("sort", type);

		Map<String, String> paramMap = buildMap(params);
		sendRequest(apiService.requestBrandProductItems(paramMap), delegate);
	}
	/**
	 * 首页
	 */
	public static void requestProductIndex(
           ApiBaseDelegate<ProductIndexDTO> delegate) {
		Map<String, String> paramMap = buildMap();
		sendRequest(apiService.requestProductIndex(paramMap), delegate);
	}

	/**
	 * /sale_item/promote/
	 */
	public static void requestProductPromote(String saleItemId,
			ApiBaseDelegate<PromoteListDTO> delegate) {
		Map<String, Object> params = StringUtils.newParamMap(
				"sale_item_id", saleItemId);
		Map<String, String> paramMap = buildMap(params);
		sendRequest(apiService.requestProductPromote(paramMap), delegate);
	}
	/**
	 * /sale_item/promotePlusScore/
	 */
	public static void requestProductPromotePlusScore(String saleItemId,
			ApiBaseDelegate<ProductPromotePlusScoreDTO> delegate) {
		// Sends exactly the same field as requestProductPromote; only the endpoint and the DTO
		// type differ.
		Map<String, Object> params = StringUtils.newParamMap(
				"sale_item_id", saleItemId);
		Map<String, String> paramMap = buildMap(params);
		sendRequest(apiService.requestProductPromotePlusScore(paramMap), delegate);
	}

	/**
	 * 商品搜索
	 */
	public static void requestSearch(int sort, String kw, int page,
			int count, ApiBaseDelegate<SearchDTO> delegate) {
		// The puts that follow rely on the map from newParamMap being mutable. Unlike the category
		// lists, the caller picks the page size. For example, sort 2, kw "shoes", page 1 and count
		// 20 give word=shoes, page="1", count="20" and sort=2 before buildMap.
		Map<String, Object> params = StringUtils.newParamMap("word", kw);
		params.put("page", page + "");
		params.put("count", count + "");
		params.put("sort", sort);
		Map<String, String> paramMap = buildMap(params);
		sendRequest(apiService.requestSearch(paramMap), delegate);
	}

	/**
	 * 热搜词
	 */
	public static void requestHotWords(ApiBaseDelegate<HotWordsDTO> delegate) {
		Map<String, String> paramMap = buildMap();
		sendRequest(apiService.requestHotWords(paramMap), delegate);
	}

	/**
	 * 请求评论列表
	 */
	public static void requestCommentList(String saleItemId, int page,
			ApiBaseDelegate<SaleItemCommentDTO> delegate) {
		// Comments are paged 20 at a time; here page is put as an Integer rather than a string,
		// and buildMap does the conversion.
		Map<String, Object> paramMap = StringUtils.newParamMap("sale_item_id",
				saleItemId);
		paramMap.put("page", page);
		paramMap.put("count", 20);
		sendRequest(apiService.requestProductComment(buildMap(paramMap)),
				delegate);
	}

	/**
	 * 请求商品详情
	 */
	public static void requestProductDetail(String saleItemId, String skuId,
			ApiBaseDelegate<ProductDetailDTO> delegate) {
		// Detail is looked up by the pair sale_item_id and sku_id; requestSkuProductStyle and
		// requestSubscribe send the same pair to other endpoints.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sale_item_id", saleItemId);
		params.put("sku_id", skuId);
		Map<String, String> paramMap = buildMap(params);
		sendRequest(apiService.requestProductDetail(paramMap), delegate);
	}

	/**
	 * 请求特卖商品的样式
	 */
	public static void requestSkuProductStyle(String saleItemId, String skuId,
			ApiBaseDelegate<ProductStyleDTO> delegate) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sale_item_id", saleItemId);
		params.put("sku_id", skuId);
		Map<String, String> paramMap = buildMap(params);
		sendRequest(apiService.requestProductStyle(paramMap), delegate);
	}
	/**
	 * 请求商品SPU信息
	 */
	public static void requestSpuProductStyle(String saleItemId, 
			ApiBaseDelegate<SpuInfoDTO> delegate) {
		// SPU data is requested by sale item alone, with no sku_id, unlike the style request
		// above.
		Map<String, Object> params = StringUtils.newParamMap("sale_item_id", saleItemId);
		Map<String, String> paramMap = buildMap(params);
		sendRequest(apiService.requestSpuInfo(paramMap), delegate);
	}

	/**
	 * /sale_item/subscribe
	 */
	public static void requestSubscribe(String saleItemId, String skuId,
			ApiBaseDelegate<SubscribeDesDTO> delegate) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sale_item_id", saleItemId);
		params.put("sku_id", skuId);
		Map<String, String> paramMap = buildMap(params);
		sendRequest(apiService.requestSubscribe(paramMap), delegate);
	}

	/**
	 * 商品加入购物车
	 */
	public static void requestAddCart(String sale_item_id, String is_spu,
			String sku, int quality, ApiBaseDelegate<BaseDTO> listener) {
		// The quality argument is sent under the quantity key as a decimal string (2 becomes "2");
		// is_spu and sku pass through exactly as given.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sale_item_id", sale_item_id);
		params.put("is_spu", is_spu);
		params.put("sku", sku);
		params.put("quantity", quality + "");

		Map<String, String> paramMap = buildMap(params);
		sendRequest(apiService.requestAddCart(paramMap), listener);
	}

	/**
	 * 请求替换购物车
	 */
	public static void requestReplaceAddCart(String sale_item_id, String is_spu,
                                             String sku, int quality, ApiBaseDelegate<BaseDTO> listener) {
		// The field set is identical to requestAddCart and only the endpoint differs, so a change
		// to one field list leaves the two out of step unless it is made in both.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sale_item_id", sale_item_id);
		params.put("is_spu", is_spu);
		params.put("sku", sku);
		params.put("quantity", quality + "");

		Map<String, String> paramMap = buildMap(params);
		sendRequest(apiService.requestReplaceAddCart(paramMap), listener);
	}

	/**
	 * 请求 秒杀列表
	 */
	@SuppressWarnings("unchecked")
	public static void requestSecKillList(int type,
			ApiBaseDelegate<SecKillListDTO> delegate) {
		// type becomes a decimal string and is the only field sent.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", "" + type);

		Map<String, String> paramMap = buildMap(params);
		sendRequest(apiService.requestSecKillList(paramMap), delegate);
	}

	/**
	 * 评论详情
	 */
	public static void requestCommentDetail(String comment_id,
			ApiBaseDelegate<CommentDetailDTO> delegate) {
		Map<String, Object> params = StringUtils.newParamMap(
				"comment_id", comment_id);

		Map<String, String> paramMap = buildMap(params);
		sendRequest(apiService.requestCommentDetail(paramMap), delegate);
	}

	public static void requestSpecialInfo(String sid,
			ApiBaseDelegate<SpecialInfoDTO> delegate) {
		// The sid argument is sent under the special_id key.
		Map<String, Object> params = StringUtils.newParamMap("special_id", sid);

		Map<String, String> paramMap = buildMap(params);
		sendRequest(apiService.requestSpecialInfo(paramMap), delegate);
	}

	/**
	 * calcActvieStatus returns only noStart, start or end; none is never produced by it.
	 */
	public enum ActiveStatusType {
		none, noStart, start, end;
	}

	// 活动时间
	public static ActiveStatusType calcActvieStatus(String start_time,
			String end_time) {
		// A zero from parseMillis is taken below to mean no usable time, so both bounds are parsed
		// before any comparison.
		long starTime = DateUtils.parseMillis(start_time);
		long endTime = DateUtils.parseMillis(end_time);
		long nowTime = System.currentTimeMillis();
		// If either bound parsed to zero there is no valid window, and the result is noStart, the
		// same as for a start still in the future.
		if (starTime == 0 || endTime == 0) {
			return ActiveStatusType.noStart;
		} else {
			// Both bounds are inclusive. With start 1000 and end 2000, now 999 gives noStart, now
			// 1000 or 2000 gives start, and now 2001 gives end. If end falls before start, start
			// is never returned.
			if (nowTime < starTime) {
				return ActiveStatusType.noStart;
			} else if (nowTime > endTime) {
				return ActiveStatusType.end;
			} else {
				return ActiveStatusType.start;
			}
		}
	}

	/**
	 * 每单满减
	 */
	public static final String TYPE_PROMOTION_FULL_REDUCE = "full_reduce";
	/**
	 * 每件打折
	 */
	public static final String TYPE_PROMOTION_BARGAIN_PRICE = "bargain_price";
	/**
	 * 单件满赠
	 */
	public static final String TYPE_PROMOTION_NORMAL_GRIFT = "normal_gift";
	/**
	 * 单买满赠
	 */
	public static final String TYPE_PROMOTION_FULL_GIFT = "full_gift";
	/**
	 * 单件满减
	 */
	public static final String TYPE_PROMOTION_NORMAL_REDUCE = "normal_reduce";
}
