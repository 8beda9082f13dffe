/*
 * Wraps the cart, checkout, coupon, balance-verification and payment endpoints of a Retrofit
 * service as static methods. Each one builds a parameter map, passes it through buildMap, and
 * hands the resulting Observable and the caller's delegate to sendRequest. Cart operations take a
 * ShopCartType that routes to either the default endpoint or its ByReplace twin. Checkout
 * operations take a CheckOutType, and the seckill type adds seckill and sale-item fields. Adding
 * products and toggling a cart row share one timestamp, so either call within 500 ms of the last
 * accepted one is refused locally, and several guards return early without invoking the delegate
 * at all.
 */
package com.pritavel.shop.api.descriptions;

import android.text.TextUtils;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.shoppcart.CheckOutType;
import com.pritavel.pet.model.shoppcart.CreateOrderParam;
import com.pritavel.pet.model.shoppcart.SecKillCheckoutParam;
import com.pritavel.pet.model.shoppcart.ShoppCartGifInfo;
import com.pritavel.shop.R;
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

import app.device.DeviceUtils;
import lib.base.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;

public class ShoppingApi extends ApiBase {

    /**
     * Built once when the class loads, from RetrofitManager's Retrofit instance, and every request
     * method below goes through this one proxy.
     */
    private static ShoppingRestApi apiService = RetrofitManager.getRetrofit().create(ShoppingRestApi.class);

    /**
     * Minimum gap in milliseconds between two accepted add-to-cart or row-selection calls.
     */
    private static final long AddProductIntervalTime = 500L;
    // Shared throttle for adding products and selecting cart rows
    private static long mLastAddProductTime;

    /**
     * Input for addProductQuantity. quantity defaults to 0, which addProductQuantity treats as
     * nothing to add and ignores.
     */
    public static class ProductParam {
        public String sale_item_id;
        public int quantity = 0;
        public int is_spu;
        public String sku;
    }

    public static void addProductQuantity(ShopCartType shopType, ProductParam param, final ApiBaseDelegate<ShoppingCartNumber> callback) {

        // A missing item id or a zero quantity drops the call without touching the delegate, so
        // the caller gets neither a finish nor an error callback.
        if (param == null || param.sale_item_id == null || param.quantity == 0) {
            return;
        }

        // Worked case: the last accepted call was at 1000 ms and this one is at 1300 ms, a gap of
        // 300 < 500, so it is refused with a toast and onRequestFinish. The stored time stays
        // 1000, so a call at 1500 ms passes.
        long currTime = System.currentTimeMillis();
        if (currTime - mLastAddProductTime < AddProductIntervalTime) {
            DeviceUtils.showToastRes(R.string.add_cart_too_fast_prompt);
            callback.onRequestFinish();
            return;
        }
        // The time is stored before the shopType check, so a call with a null shopType still opens
        // a new 500 ms window even though it sends nothing.
        mLastAddProductTime = currTime;

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("sale_item_id", param.sale_item_id);
        params.put("quantity", param.quantity);
        // sku is put into the map only when is_spu is 0. For any other is_spu value the key is
        // left out.
        if(param.is_spu == 0){
            params.put("sku", param.sku);
        }
        params.put("is_spu", param.is_spu);

        if(shopType != null) {
            Observable<ShoppingCartNumber> observable =  (shopType == ShopCartType.replace) ? apiService
                    .addProductQuantityByReplace(buildMap(params)) : apiService
                    .addProductQuantity(buildMap(params));

            sendRequest(observable,callback);
        }
    }

    /**
     * replace routes each cart call to its ByReplace endpoint, and normal routes it to the default
     * one.
     */
    public static enum ShopCartType {
        normal,replace,
    }

    public static void requestShoppingCartCount(final ApiBaseDelegate<ShoppingCartCount> callback) {

            Observable<ShoppingCartCount> observable = apiService.requestShoppingCartCount(buildMap());

            sendRequest(observable, callback);
    }

    /**
     * Two delegates are needed because the two endpoints reply with different types: replace
     * answers ShoppingCartInfoDTO to callback and normal answers ShoppingCartInfoExDTO to
     * callback1. Only one delegate is used per call, and a null shopType uses neither.
     */
    public static void requestShoppingCartInfo(ShopCartType shopType, final ApiBaseDelegate<ShoppingCartInfoDTO> callback, final ApiBaseDelegate<ShoppingCartInfoExDTO> callback1) {

        if (shopType == null) return;

        if (shopType == ShopCartType.replace) {

            Observable<ShoppingCartInfoDTO> observable = apiService.requestShoppingCartInfoByReplace(buildMap());

            sendRequest(observable, callback);
        } else {

            Observable<ShoppingCartInfoExDTO> observable = apiService.requestShoppingCartInfo(buildMap());

            sendRequest(observable, callback1);
        }
    }

    public static void requestCheckAll(ShopCartType shopType, int tag, final ApiBaseDelegate<BaseDTO> callback) {

        // tag is sent unchanged as the is_checked value for the whole cart.
        KeyValue param = new KeyValue("is_checked", tag);

        if (shopType != null) {

            Observable<BaseDTO> observable = (shopType == ShopCartType.replace) ? apiService
                    .requestCheckAllByReplace(buildMap(param)) : apiService
                    .requestCheckAll(buildMap(param));

            sendRequest(observable, callback);
        }
    }

    public static void requestPlaceorderDoorder(CheckOutType type, CreateOrderParam param, final ApiBaseDelegate<OrderCreateInfo> callback) {

        // Every CreateOrderParam field below is sent whatever its value, and the seckill type
        // additionally sends seckill_id and sale_item_id.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("address_id", param.address_id);
        params.put("invoice_type", param.invoice_type);
        params.put("invoice_title", param.invoice_title);
        params.put("coupon_code_list", param.coupon_code_list);
        params.put("used_freight_coupon", param.used_freight_coupon);
        params.put("balance", param.balance);
        params.put("used_balance", param.used_balance);
        params.put("remark", param.remark);
        if(type == CheckOutType.seckill){
            params.put("seckill_id", param.seckill_id);
            params.put("sale_item_id", param.sale_item_id);
        }

        Observable<OrderCreateInfo> observable;
        // Any type other than normal, seckill or replace, null included, returns after building
        // the map and never calls the delegate.
        if (type == CheckOutType.normal) {
            observable = apiService
                    .requestPlaceorderDoorder(buildMap(params));

        } else if (type == CheckOutType.seckill) {
            observable = apiService
                    .requestSecKillOrder(buildMap(params));

        } else if(type == CheckOutType.replace){
            observable = apiService
                    .requestPlaceorderDoorderByReplace(buildMap(params));
        }else return;

        sendRequest(observable, callback);
    }

    public static void requestCartNotice(ShopCartType shopType, final ApiBaseDelegate<CartNoticeDto> callback) {
        if (shopType != null) {
            Observable<CartNoticeDto> observable =
                    (shopType == ShopCartType.replace) ? apiService
                            .requestCartNoticeByReplace(buildMap()) : apiService
                            .requestCartNotice(buildMap());
            sendRequest(observable, callback);
        }
    }



    public static void requestRSASign(String data, final ApiBaseDelegate<AliPayRequest> callback) {

        // Empty data returns without calling the delegate. Otherwise the string is sent alone
        // under sign_data.
        if (TextUtils.isEmpty(data)) return;

        HashMap<String, Object> jsonMap = StringUtils.singleParamMap("sign_data", data);
        Observable<AliPayRequest> observable = apiService.requestRSASign(buildMap(jsonMap));

        sendRequest(observable, callback);
    }

    public static void requestWechatPrepayId(String orderId, final ApiBaseDelegate<WeChatPayInfo> callback) {
        // orderId goes out under super_order_code, the same key that orderCheckout(String) uses.
        HashMap<String, Object> jsonMap = StringUtils.singleParamMap("super_order_code", orderId);
        Observable<WeChatPayInfo> observable = apiService.requestWechatPrepayId(buildMap(jsonMap));

        sendRequest(observable, callback);
    }

    public static void requestCheckuseCoupon(CheckOutType type, SecKillCheckoutParam param, ArrayList<String> couponlist,
            final ApiBaseDelegate<UseCouponDto> callback) {

        // param is read only in the seckill branch, so normal and replace callers may pass null,
        // and an unknown type returns silently. Coupons go under list_coupon_code here, unlike the
        // coupon_code_list key used at checkout and at order creation.
        Observable<UseCouponDto> observable;

        if (type == CheckOutType.normal) {
            KeyValue param2 = new KeyValue("list_coupon_code", couponlist);
            observable = apiService.requestCheckuseCoupon(buildMap(param2));
        } else if (type == CheckOutType.seckill) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("list_coupon_code", couponlist);
            params.put("sale_item_id", param.sale_item_id);
            params.put("seckill_id", param.seckill_id);
            observable = apiService.secKillUseCoupon(buildMap(params));
        } else if (type == CheckOutType.replace) {
            KeyValue param2 = new KeyValue("list_coupon_code", couponlist);
            observable = apiService.requestCheckuseCouponByReplace(buildMap(param2));

        } else {
            return;
        }
        sendRequest(observable, callback);
    }

    public static void getUseablecoupons(CheckOutType type, SecKillCheckoutParam param,
            final ApiBaseDelegate<CheckoutCouponListDto> callback) {

        // Normal and replace call buildMap with no fields, seckill sends its two ids, and any
        // other type returns without a callback.
        Observable<CheckoutCouponListDto> observable;
        if (type == CheckOutType.seckill) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("seckill_id", param.seckill_id);
            params.put("sale_item_id", param.sale_item_id);
            observable = apiService.secKillUseableCoupons(ApiBase.buildMap(params));
        } else if(type == CheckOutType.replace){
            observable = apiService.getUseablecouponsByReplace(buildMap());
        }else if(type == CheckOutType.normal){
            observable = apiService.getUseablecoupons(buildMap());
        }else return;

        sendRequest(observable, callback);
    }

    public static void selectCartProduct(ShopCartType shopType, String cartRowId, String isChecked,final ApiBaseDelegate<BaseDTO> callback) {

        // isChecked is a string here, unlike the int tag of requestCheckAll, and an empty id or
        // flag returns without a callback.
        if (TextUtils.isEmpty(cartRowId) || TextUtils.isEmpty(isChecked)) {
            return;
        }

        // The add-to-cart timestamp is shared here, so selecting a row within 500 ms of an
        // accepted add is refused too. This refusal is reported through onRequestError(null)
        // rather than onRequestFinish, so the delegate has to accept a null error.
        long currTime = System.currentTimeMillis();
        if (currTime - mLastAddProductTime < AddProductIntervalTime) {
            DeviceUtils.showToastRes(R.string.add_cart_too_fast_prompt);
            callback.onRequestError(null);
            return;
        }
        mLastAddProductTime = currTime;

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cart_row_id", cartRowId);
        params.put("is_checked", isChecked);

        if (shopType != null) {
            Observable<BaseDTO> observable = (shopType == ShopCartType.replace) ? apiService
                    .selectCartProductByReplace(buildMap(params)) : apiService
                    .selectCartProduct(buildMap(params));

            sendRequest(observable, callback);
        }
    }

    public static void deleteProductInShoppingCart(ShopCartType shopType, String cartIds, final ApiBaseDelegate<BaseDTO> callback) {

        if (TextUtils.isEmpty(cartIds)) {
            return;
        }

        // cartIds is sent unchanged as one cart_row_id string.
        HashMap<String, Object> jsonMap = StringUtils.singleParamMap("cart_row_id", cartIds);

        if (shopType != null) {

            Observable<BaseDTO> observable = (shopType == ShopCartType.replace) ? apiService
                    .deleteProductInShoppingCartByReplace(buildMap(jsonMap)) : apiService
                    .deleteProductInShoppingCart(buildMap(jsonMap));

            sendRequest(observable, callback);
        }
    }

    public static void chooseGift(ShopCartType shopType, ShoppCartGifInfo itemparams, final ApiBaseDelegate<BaseDTO> callback) {

        // Both the sale item id and the promotion id are required, and without them the call ends
        // with no delegate callback.
        if (itemparams == null || TextUtils.isEmpty(itemparams.saleItemId) || TextUtils.isEmpty(itemparams.promotionId))
            return;

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("sale_item_id", itemparams.saleItemId);
        params.put("promotion_id", itemparams.promotionId);
        params.put("is_spu", itemparams.is_spu);
        // The same sku rule as addProductQuantity applies: only a gift with is_spu 0 carries its
        // sku.
        if(itemparams.is_spu == 0) {
            params.put("sku", itemparams.sku);
        }
        if (shopType != null) {
            Observable<BaseDTO> observable = (shopType == ShopCartType.replace) ? apiService
                    .chooseGiftByReplace(buildMap(params)) : apiService
                    .chooseGift(buildMap(params));

            sendRequest(observable, callback);
        }

    }

    public static void choosePromotion(ShopCartType shopType, String cartRowId, String promotionid, final ApiBaseDelegate<BaseDTO> callback) {
        // A missing row or promotion id ends the call with no delegate callback.
        if (TextUtils.isEmpty(cartRowId) || TextUtils.isEmpty(promotionid)) return;

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cart_row_id", cartRowId);
        params.put("promotion_id", promotionid);
        if (shopType != null) {
            Observable<BaseDTO> observable = (shopType == ShopCartType.replace) ? apiService
                    .choosePromotionByReplace(buildMap(params)) : apiService
                    .choosePromotion(buildMap(params));
            sendRequest(observable, callback);
        }

    }

    /**
     * Takes no input. It pairs with requsetCheckVerifyCode, which sends verify_code, and both
     * reply with BalanceVerifyCodeBaseDto.
     */
    public static void requsetBalancevalidmobile(final ApiBaseDelegate<BalanceVerifyCodeBaseDto> callback) {

        Observable<BalanceVerifyCodeBaseDto> observable = apiService.requsetBalancevalidmobile(buildMap());

        sendRequest(observable, callback);
    }

    public static void requsetCheckVerifyCode(String verifyCode, final ApiBaseDelegate<BalanceVerifyCodeBaseDto> callback) {

        HashMap<String, Object> jsonMap = StringUtils.singleParamMap("verify_code", verifyCode);

        Observable<BalanceVerifyCodeBaseDto> observable = apiService.requsetCheckVerifyCode(buildMap(jsonMap));

        sendRequest(observable, callback);
    }

    public static void orderCheckout(CheckOutType type, SecKillCheckoutParam param,
            ArrayList<String> list_coupon_code, final ApiBaseDelegate<OrderCheckoutInfo> callback) {

        HashMap<String, Object> params = new HashMap<String, Object>();
        // The coupon list is put before branching, so every checkout path sends it under
        // coupon_code_list.
        params.put("coupon_code_list", list_coupon_code);

        Observable<OrderCheckoutInfo> observable;
        // param is read only for seckill, where qty, is_spu and sku are sent unconditionally,
        // unlike the is_spu rule in addProductQuantity. Any other non-replace type, null included,
        // falls through to the normal endpoint instead of returning.
        if (type == CheckOutType.seckill) {
            params.put("seckill_id", param.seckill_id);
            params.put("sale_item_id", param.sale_item_id);
            params.put("qty", param.qty);
            params.put("is_spu", param.is_spu);
            params.put("sku", param.sku);
            observable = apiService.secKillCheckOut(buildMap(params));
        } else {
            if (type == CheckOutType.replace) {
                observable = apiService.orderCheckoutByReplace(buildMap(params));
            } else {
                observable = apiService.orderCheckout(buildMap(params));
            }
        }

        sendRequest(observable, callback);
    }

    /**
     * Overload keyed by an existing super order code. It calls the order-list checkout endpoint
     * and answers OrderCreateInfo instead of OrderCheckoutInfo.
     */
    public static void orderCheckout(String superOrderCode, final ApiBaseDelegate<OrderCreateInfo> callback) {

        HashMap<String, Object> jsonMap = StringUtils.singleParamMap("super_order_code", superOrderCode);

        Observable<OrderCreateInfo> observable = apiService.orderCheckoutOrderList(buildMap(jsonMap));

        sendRequest(observable, callback);
    }

    /**
     * Uses the same endpoint as the seckill branch of orderCheckout, but the coupon list comes
     * from param.coupon_code_list instead of a separate argument.
     */
    public static void requestSecKillCheckOut(SecKillCheckoutParam param, ApiBaseDelegate<OrderCheckoutInfo> callback){
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("seckill_id", param.seckill_id);
        params.put("sale_item_id", param.sale_item_id);
        params.put("qty", param.qty);
        params.put("is_spu", param.is_spu);
        params.put("sku", param.sku);
        params.put("coupon_code_list", param.coupon_code_list);

        sendRequest(apiService.secKillCheckOut(buildMap(params)),callback);
    }

    /**
     * The delegate and the Observable are raw types, so the reply type is not fixed here, and type
     * is sent as an int alongside address_id.
     */
    public static void cartAddressTemp(int type, String addressId, final ApiBaseDelegate callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type", type);
        params.put("address_id", addressId);

        Observable observable = apiService.cartAddressTemp(buildMap(params));

        sendRequest(observable, callback);
    }
}
