/*
 * Declares the Retrofit endpoints for payment signing, balance verification codes, the shopping
 * cart, checkout, coupons and flash-sale orders. Each method is a form-encoded POST that sends a
 * caller-built string map as fields and turns the response into the DTO named in its Observable
 * type. Every path starts with "/", so Retrofit resolves it against the host of the base URL and
 * drops any path segments that base URL has. Most cart and checkout calls come in pairs: one under
 * /cart/ or /placeorder/, and a ByReplace twin under /replacecart/ or /replaceorder/ that takes
 * the same kind of map. Each twin returns the same type as its partner except for cart info. The
 * cart count, gift address and to-be-paid list calls have no twin.
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.api.dto.common.ShoppingCartCount;
import com.pritavel.shop.api.dto.shoppcart.AliPayRequest;
import com.pritavel.shop.api.dto.shoppcart.BalanceVerifyCodeBaseDto;
import com.pritavel.shop.api.dto.shoppcart.CartNoticeDto;
import com.pritavel.shop.api.dto.shoppcart.CheckoutCouponListDto;
import com.pritavel.shop.api.dto.shoppcart.OrderCheckoutInfo;
import com.pritavel.shop.api.dto.shoppcart.OrderCreateInfo;
import com.pritavel.shop.api.dto.shoppcart.ShoppingCartInfoDTO;
import com.pritavel.shop.api.dto.shoppcart.ShoppingCartInfoExDTO;
import com.pritavel.shop.api.dto.shoppcart.ShoppingCartNumber;
import com.pritavel.shop.api.dto.shoppcart.UseCouponDto;
import com.pritavel.shop.api.dto.shoppcart.WeChatPayInfo;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

interface ShoppingRestApi {
	// 支付宝支付签名
	static final String SUPET_PRODUCT_ALIPAY_RSASIGN = "/placeorder/aliPaySign/";

	// 微信支付签名
	static final String SUPET_WECHAT_PAY = "/placeorder/weixinPay/";

	// 验证码
	static final String SUPET_BALANCE_GETCODE = "/balance/getCode/";

	// 验证码验证
	static final String SUPET_BALANCE_VERIFYCODE = "/balance/verifyCode/";

	// 购物车
	// 购物车数量
	static final String SUPET_CART_COUNT = "/cart/total/";

	// 购物车添加商品
	static final String SUPET_CART_ADD = "/cart/add/";

	// 购物车删除商品
	static final String SUPET_CART_DELETE = "/cart/delete/";

	// 购物车更新
	static final String SUPET_CART_INFO = "/cart/info/";

	// 更新购物车内赠品地址
	static final String SUPET_CART_ADDRESS_AREA = "/cart/address_temp/";
	// 更新购物车内所有商品选择
	static final String CART_CHECKALL = "/cart/checkAll/";

	// 勾选商品 
	static final String SUPET_CART_SELECT_PRODUCT = "/cart/check/";

	// 手机端预下单 
	static final String SUPET_CHECKOUT_PLACE_ORDER_DOORDER = "/placeorder/doorder/";
	/**
	 * Replace-flow twin of the pre-order path. requestPlaceorderDoorderByReplace posts here and,
	 * like requestPlaceorderDoorder, expects OrderCreateInfo back.
	 */
	static final String SUPET_CHECKOUT_REPLACE_ORDER_DOORDER = "/replaceorder/doorder/";

	// 客户端确认预订单信息 
	static final String SUPET_ORDER_CHECKOUT = "/placeorder/checkout/";

	//替换
	static final String SUPET_REPLACE_ORDER_CHECKOUT = "/replaceorder/checkout/";

	//	getTobePayOrders
	static final String SUPET_ORDER_CHECKOUT_ORDERLIST = "/placeorder/tobePay/";

	// 校正赠品选择结果 
	static final String SUPET_CHOOSE_GIFT = "/cart/chooseGift/";
	/**
	 * The replace flow splits its prefixes: cart-level steps such as gift and promotion choice go
	 * under /replacecart/, while order-level steps such as checkout, doorder and coupons go under
	 * /replaceorder/.
	 */
	static final String SUPET_REPLACE_ORDER_CHOOSE_GIFT = "/replacecart/chooseGift/";

	// 校正组合促销 
	static final String SUPET_CHOOSE_PROMOTION = "/cart/choosePromotion/";
	/**
	 * Promotion-correction twin. Both choosePromotion and choosePromotionByReplace return only a
	 * BaseDTO, so callers learn only success or failure and must re-request cart or checkout data
	 * to see the effect.
	 */
	static final String SUPET_REPLACE_ORDER_CHOOSE_PROMOTION = "/replacecart/choosePromotion/";

	// 秒杀
	// 校验下单数据限购、库存等
	static final String SUPET_SECKILL_CHECKOUT = "/seckill/checkout/";

	// 获取可用优惠券列表 
	static final String SUPET_SECKILL_USEABLE_COUPONS = "/seckill/useablecoupons/";

	// 选择优惠券 
	static final String SUPET_SECKILL_USE_COUPON = "/seckill/useCoupon/";

	// 秒杀下单 
	static final String SUPET_SECKILL_ORDER = "/seckill/doorder/";

	//	购物车和优惠券共用部分
	static final String SUPET_COUPON_LIST_USEABLE_COUPON_URL = "/placeorder/useablecoupons/";
	/**
	 * Coupon-list twin. Together with the flash-sale list path, three endpoints return
	 * CheckoutCouponListDto, so one response model serves normal, replace and flash-sale checkout.
	 */
	static final String SUPET_REPLACE_ORDER_COUPON_LIST_USEABLE_COUPON_URL = "/replaceorder/useablecoupons/";

	//	使用优惠券和使用优惠券查询优惠信息
	static final String SUPET_PLACEORDER_USECOUPON = "/placeorder/useCoupon/";
	/**
	 * Coupon-apply twin. It returns UseCouponDto, the same type as the flash-sale useCoupon
	 * endpoint, so the coupon result is read the same way in all three checkout flows.
	 */
	static final String SUPET_REPLACE_ORDER_USECOUPON = "/replaceorder/useCoupon/";

	//购物车公告内容和条目数
	static final String SUPET_CART_NOTICE = "/cart/notice/";
	/**
	 * Notice twin. It returns CartNoticeDto, as the normal cart notice does.
	 */
	static final String SUPET_REPLACE_ORDER_CART_NOTICE = "/replacecart/notice/";

	/**
	 * Cart-info twin whose response type differs from its partner.
	 * requestShoppingCartInfoByReplace yields ShoppingCartInfoDTO, while requestShoppingCartInfo
	 * yields ShoppingCartInfoExDTO, so code that reads cart info must handle each type separately.
	 */
	static final String SUPET_REPLACE_ORDER_CART_INFO = "/replacecart/info/";

	//替换购物车
	static final String SUPET_REPLACE_ORDER_CHECKALL = "/replacecart/checkAll/";

	/**
	 * Replace-flow version of the single-item check path. It is distinct from the check-all path
	 * above, which selects every item at once.
	 */
	static final String SUPET_REPLACE_ORDER_SELECT_PRODUCT = "/replacecart/check/";

	/**
	 * Replace-flow add path. Like /cart/add/, it answers with ShoppingCartNumber rather than a
	 * bare BaseDTO.
	 */
	static final String SUPET_REPLACE_ORDER_CART_ADD = "/replacecart/add/";

	/**
	 * Replace-flow delete path, answered with a plain BaseDTO like the normal cart delete.
	 */
	static final String SUPET_REPLACE_ORDER_CART_DELETE = "/replacecart/delete/";

	/**
	 * 支付宝签名
	 *
	 * @param params 请求参数
	 * @return Observable<AliPayRequest>
	 */
	@FormUrlEncoded
	@POST(SUPET_PRODUCT_ALIPAY_RSASIGN)
	Observable<AliPayRequest> requestRSASign(@FieldMap Map<String, String> params);

	/**
	 * 微信支付参数
	 *
	 * @param params 请求参数
	 * @return Observable<WeChatPayInfo>
	 */
	@FormUrlEncoded
	@POST(SUPET_WECHAT_PAY)
	Observable<WeChatPayInfo> requestWechatPrepayId(@FieldMap Map<String, String> params);

	/**
	 * 验证码接口
	 *
	 * @param params 请求参数
	 **/
	@FormUrlEncoded
	@POST(SUPET_BALANCE_GETCODE)
	Observable<BalanceVerifyCodeBaseDto> requsetBalancevalidmobile(@FieldMap Map<String, String> params);

	/**
	 * 校验验证码接口
	 *
	 * @param params 请求参数
	 **/
	@FormUrlEncoded
	@POST(SUPET_BALANCE_VERIFYCODE)
	Observable<BalanceVerifyCodeBaseDto> requsetCheckVerifyCode(@FieldMap Map<String, String> params);

	/**
	 * 购物车中商品数量
	 **/

	@FormUrlEncoded
	@POST(SUPET_CART_COUNT)
	Observable<ShoppingCartCount> requestShoppingCartCount(@FieldMap Map<String, String> params);

	/**
	 * 添加商品
	 **/
	@FormUrlEncoded
	@POST(SUPET_CART_ADD)
	Observable<ShoppingCartNumber> addProductQuantity(@FieldMap Map<String, String> params);

	/**
	 * 购物车删除商品
	 **/
	@FormUrlEncoded
	@POST(SUPET_CART_DELETE)
	Observable<BaseDTO> deleteProductInShoppingCart(@FieldMap Map<String, String> params);

	/**
	 * 购物车更新
	 **/
	@FormUrlEncoded
	@POST(SUPET_CART_INFO)
	Observable<ShoppingCartInfoExDTO> requestShoppingCartInfo(@FieldMap Map<String, String> params);

	/**
	 * 更新购物车内赠品地址
	 **/
	@FormUrlEncoded
	@POST(SUPET_CART_ADDRESS_AREA)
	Observable<BaseDTO> cartAddressTemp(@FieldMap Map<String, String> params);

	/**
	 * 选中全部商品
	 **/
	@FormUrlEncoded
	@POST(CART_CHECKALL)
	Observable<BaseDTO> requestCheckAll(@FieldMap Map<String, String> params);

	/**
	 * 更新购物车的选中状态 勾选商品
	 **/
	@FormUrlEncoded
	@POST(SUPET_CART_SELECT_PRODUCT)
	Observable<BaseDTO> selectCartProduct(@FieldMap Map<String, String> params);

	//手机端预下单
	@FormUrlEncoded
	@POST(SUPET_CHECKOUT_PLACE_ORDER_DOORDER)
	Observable<OrderCreateInfo> requestPlaceorderDoorder(@FieldMap Map<String, String> params);

	//手机端预下单
	@FormUrlEncoded
	@POST(SUPET_CHECKOUT_REPLACE_ORDER_DOORDER)
	Observable<OrderCreateInfo> requestPlaceorderDoorderByReplace(@FieldMap Map<String, String> params);

	//客户端获取预订单信息
	@FormUrlEncoded
	@POST(SUPET_ORDER_CHECKOUT)
	Observable<OrderCheckoutInfo> orderCheckout(@FieldMap Map<String, String> params);

	//客户端获取预订单信息
	@FormUrlEncoded
	@POST(SUPET_REPLACE_ORDER_CHECKOUT)
	Observable<OrderCheckoutInfo> orderCheckoutByReplace(@FieldMap Map<String, String> params);

	//客户端获取待付款订单列表
	@FormUrlEncoded
	@POST(SUPET_ORDER_CHECKOUT_ORDERLIST)
	Observable<OrderCreateInfo> orderCheckoutOrderList(@FieldMap Map<String, String> params);

	//校正赠品选择结果
	@FormUrlEncoded
	@POST(SUPET_CHOOSE_GIFT)
	Observable<BaseDTO> chooseGift(@FieldMap Map<String, String> params);

	//校正赠品选择结果
	@FormUrlEncoded
	@POST(SUPET_REPLACE_ORDER_CHOOSE_GIFT)
	Observable<BaseDTO> chooseGiftByReplace(@FieldMap Map<String, String> params);

	//校正组合促销
	@FormUrlEncoded
	@POST(SUPET_CHOOSE_PROMOTION)
	Observable<BaseDTO> choosePromotion(@FieldMap Map<String, String> params);

	//校正组合促销
	@FormUrlEncoded
	@POST(SUPET_REPLACE_ORDER_CHOOSE_PROMOTION)
	Observable<BaseDTO> choosePromotionByReplace(@FieldMap Map<String, String> params);

	//秒杀
	@FormUrlEncoded
	@POST(SUPET_SECKILL_CHECKOUT)
	Observable<OrderCheckoutInfo> secKillCheckOut(@FieldMap Map<String, String> params);

	//获取可用优惠券列表
	@FormUrlEncoded
	@POST(SUPET_SECKILL_USEABLE_COUPONS)
	Observable<CheckoutCouponListDto> secKillUseableCoupons(@FieldMap Map<String, String> params);

	//选择优惠券
	@FormUrlEncoded
	@POST(SUPET_SECKILL_USE_COUPON)
	Observable<UseCouponDto> secKillUseCoupon(@FieldMap Map<String, String> params);
	
	//秒杀下单
	@FormUrlEncoded
	@POST(SUPET_SECKILL_ORDER)
	Observable<OrderCreateInfo> requestSecKillOrder(@FieldMap Map<String, String> params);

	//获取可用优惠券列表
	@FormUrlEncoded
	@POST(SUPET_COUPON_LIST_USEABLE_COUPON_URL)
	Observable<CheckoutCouponListDto> getUseablecoupons(@FieldMap Map<String, String> params);

	//获取可用优惠券列表
	@FormUrlEncoded
	@POST(SUPET_REPLACE_ORDER_COUPON_LIST_USEABLE_COUPON_URL)
	Observable<CheckoutCouponListDto> getUseablecouponsByReplace(@FieldMap Map<String, String> params);

	//选择优惠券
	@FormUrlEncoded
	@POST(SUPET_PLACEORDER_USECOUPON)
	Observable<UseCouponDto> requestCheckuseCoupon(@FieldMap Map<String, String> params);

	//选择优惠券
	@FormUrlEncoded
	@POST(SUPET_REPLACE_ORDER_USECOUPON)
	Observable<UseCouponDto> requestCheckuseCouponByReplace(@FieldMap Map<String, String> params);

	//购物车公告内容和条目数
	@FormUrlEncoded
	@POST(SUPET_CART_NOTICE)
	Observable<CartNoticeDto> requestCartNotice(@FieldMap Map<String, String> params);

	//购物车公告内容和条目数
	@FormUrlEncoded
	@POST(SUPET_REPLACE_ORDER_CART_NOTICE)
	Observable<CartNoticeDto> requestCartNoticeByReplace(@FieldMap Map<String, String> params);

	//替换购物车
	@FormUrlEncoded
	@POST(SUPET_REPLACE_ORDER_CART_INFO)
	Observable<ShoppingCartInfoDTO> requestShoppingCartInfoByReplace(@FieldMap Map<String, String> params);

	//替换购物车
	@FormUrlEncoded
	@POST(SUPET_REPLACE_ORDER_CHECKALL)
	Observable<BaseDTO> requestCheckAllByReplace(@FieldMap Map<String, String> params);
        //更新购物车的选中状态 勾选商品
	@FormUrlEncoded
	@POST(SUPET_REPLACE_ORDER_SELECT_PRODUCT)
	Observable<BaseDTO> selectCartProductByReplace(@FieldMap Map<String, String> params);

	//添加商品
	@FormUrlEncoded
	@POST(SUPET_REPLACE_ORDER_CART_ADD)
	Observable<ShoppingCartNumber> addProductQuantityByReplace(@FieldMap Map<String, String> params);

        //购物车删除商品
	@FormUrlEncoded
	@POST(SUPET_REPLACE_ORDER_CART_DELETE)
	Observable<BaseDTO> deleteProductInShoppingCartByReplace(@FieldMap Map<String, String> params);

}
