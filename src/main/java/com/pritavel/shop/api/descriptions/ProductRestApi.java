/*
 * Declares the product-side HTTP endpoints as a Retrofit service interface, which ProductApi turns
 * into a proxy through Retrofit.create and calls once per request. Each method is a form-encoded
 * POST whose body holds one field per map entry. Each returns an rx Observable supplied by the
 * RxJava call adapter, and with that adapter the HTTP call runs when the Observable is subscribed,
 * not when the method is called. Every path begins with '/', so Retrofit resolves it from the host
 * root of the base URL.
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

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ProductRestApi {
	/**
	 * 商品分类 —— 一级分类名称
	 */
	String SUPET_GET_FIRSTCATEGORYS = "/category/getFirstMenuCategorys/";

	@FormUrlEncoded
	@POST(SUPET_GET_FIRSTCATEGORYS)
	Observable<CategorysDTO> requestFirstCategorys(
			@FieldMap Map<String, String> params);

	/**
	 * 商品分类 —— 二级分类名称
	 */
	String SUPET_GET_SECONDCATEGORYS = "/category/getSecondMenuCategorys/";

	@FormUrlEncoded
	@POST(SUPET_GET_SECONDCATEGORYS)
	Observable<CategorysDTO> requestSecondCategorys(
			@FieldMap Map<String, String> params);

	/**
	 * 商品分类 —— 三级分类名称
	 */
	String SUPET_GET_THIRDCATEGORYS = "/category/getThirdMenuCategorys/";

	@FormUrlEncoded
	@POST(SUPET_GET_THIRDCATEGORYS)
	Observable<CategorysDTO> requestThridCategorys(
			@FieldMap Map<String, String> params);

	/**
	 * 首页
	 */
	String SUPET_INDEX = "/index/index/";

	@FormUrlEncoded
	@POST(SUPET_INDEX)
	Observable<ProductIndexDTO> requestProductIndex(
			@FieldMap Map<String, String> params);

	/**
	 * 按照商品分类获取商品
	 */
	String SUPET_PRODUCT_GET_BY_TYPE = "/category/getItems/";

	/**
	 * Body fields come from ProductApi.requestItems: page, count, sort, third_menu_id and
	 * second_menu_id.
	 */
	@FormUrlEncoded
	@POST(SUPET_PRODUCT_GET_BY_TYPE)
	Observable<ProductItemDTO> requestItems(@FieldMap Map<String, String> params);
	
	/**
	 * 按照品牌获取商品
	 */
	String SUPET_PRODUCT_GET_BY_BRAND = "/brand/getItems/";

	/**
	 * Body fields come from ProductApi.requestBrandProductList: page, count, first_menu_id,
	 * brand_id and sort.
	 */
	@FormUrlEncoded
	@POST(SUPET_PRODUCT_GET_BY_BRAND)
	Observable<ProductItemDTO> requestBrandProductItems(@FieldMap Map<String, String> params);
	/**
	 * 获取商品的promote详情
	 */
	String SUPET_SALE_ITEM_PROMOTE = "/sale_item/promote/";

	@FormUrlEncoded
	@POST(SUPET_SALE_ITEM_PROMOTE)
	Observable<PromoteListDTO> requestProductPromote(
			@FieldMap Map<String, String> params);
	/**
	 * 获取商品的满赠详情
	 */
	String SUPET_SALE_ITEM_PROMOTEPLUSSCORE = "/sale_item/promotePlusScore/";

	@FormUrlEncoded
	@POST(SUPET_SALE_ITEM_PROMOTEPLUSSCORE)
	Observable<ProductPromotePlusScoreDTO> requestProductPromotePlusScore(
			@FieldMap Map<String, String> params);

	/**
	 * 商品搜索
	 */
	String SUPET_SEARCH = "/find/search/";

	/**
	 * Body fields are word, page, count and sort, built by ProductApi.requestSearch.
	 */
	@FormUrlEncoded
	@POST(SUPET_SEARCH)
	Observable<SearchDTO> requestSearch(@FieldMap Map<String, String> params);

	/**
	 * 热搜词
	 */
	String SUPET_HOTWORDS = "/find/hotWord/";

	@FormUrlEncoded
	@POST(SUPET_HOTWORDS)
	Observable<HotWordsDTO> requestHotWords(@FieldMap Map<String, String> params);

	/**
	 * 商品详情
	 */
	String SUPET_PRODUCT_SALE = "/sale_item/info/";

	/**
	 * Takes sale_item_id and sku_id; ProductApi.requestProductDetail builds the map.
	 */
	@FormUrlEncoded
	@POST(SUPET_PRODUCT_SALE)
	Observable<ProductDetailDTO> requestProductDetail(
			@FieldMap Map<String, String> params);

	/**
	 * 请求商品SPU信息
	 */
	String SUPET_SPU_INFO = "/sale_item/spuInfo/";

	@FormUrlEncoded
	@POST(SUPET_SPU_INFO)
	Observable<SpuInfoDTO> requestSpuInfo(
			@FieldMap Map<String, String> params);
	/**
	 * 评论
	 */
	String SUPET_PRODUCT_COMMENT = "/sale_item/commentList/";

	@FormUrlEncoded
	@POST(SUPET_PRODUCT_COMMENT)
	Observable<SaleItemCommentDTO> requestProductComment(
			@FieldMap Map<String, String> params);

	/**
	 * 请求特卖商品的样式
	 */
	String SUPET_PRODUCT_STYLE = "/sale_item/styleSizeInfo/";

	@FormUrlEncoded
	@POST(SUPET_PRODUCT_STYLE)
	Observable<ProductStyleDTO> requestProductStyle(
			@FieldMap Map<String, String> params);

	/**
	 * /sale_item/subscribe
	 */
	String SUPET_SUBSCRIBE = "/sale_item/subscribe";

	/**
	 * This path has no trailing slash, unlike most paths here, and Retrofit sends it exactly as
	 * written.
	 */
	@FormUrlEncoded
	@POST(SUPET_SUBSCRIBE)
	Observable<SubscribeDesDTO> requestSubscribe(
			@FieldMap Map<String, String> params);

	/**
	 * 添加购物车
	 */
	String SUPET_ADD_CART = "/cart/add/";

	@FormUrlEncoded
	@POST(SUPET_ADD_CART)
	Observable<BaseDTO> requestAddCart(@FieldMap Map<String, String> params);

	/**
	 * 添加购物车 --- 模式为替代购物车，清除原来商品再进行其他操作
	 */
	String SUPET_ADD_REPLACE_CART = "/replacecart/add/";

	/**
	 * Same body as /cart/add/, posted to a separate path; ProductApi.requestReplaceAddCart builds
	 * it.
	 */
	@FormUrlEncoded
	@POST(SUPET_ADD_REPLACE_CART)
	Observable<BaseDTO> requestReplaceAddCart(
			@FieldMap Map<String, String> params);

	/**
	 * 请求 秒杀列表
	 */
	String SUPET_SECKILL_LISTS = "/seckill/lists";

	/**
	 * Also has no trailing slash; the body is the single type field from
	 * ProductApi.requestSecKillList.
	 */
	@FormUrlEncoded
	@POST(SUPET_SECKILL_LISTS)
	Observable<SecKillListDTO> requestSecKillList(
			@FieldMap Map<String, String> params);

	/**
	 * 评论详情
	 */
	String SUPET_COMMENT_DETAIL = "/sale_item/commentDetail/";

	@FormUrlEncoded
	@POST(SUPET_COMMENT_DETAIL)
	Observable<CommentDetailDTO> requestCommentDetail(
			@FieldMap Map<String, String> params);
	/**
	 * 专辑详情
	 */
	String SUPET_PRODUCT_SPECIAL = "/special/info/";
	
	/**
	 * Takes special_id from ProductApi.requestSpecialInfo.
	 */
	@FormUrlEncoded
	@POST(SUPET_PRODUCT_SPECIAL)
	Observable<SpecialInfoDTO> requestSpecialInfo(
			@FieldMap Map<String, String> params);
}
