/*
 * Static helpers that build Intents carrying the extras each screen reads and start them in one of
 * three ways: directly, for a result with a fixed request code, or through UINav. loginReturnClass
 * is process-wide state written by openLogin and openUrl, so the login flow can learn which screen
 * to return to. openUrl is the entry for free-form links: web addresses go to openWebView and
 * anything else goes to UINav.pushUri. Request codes are literals here, so any onActivityResult
 * that checks them must use the same numbers.
 */
package com.pritavel.shop.basemodule.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.MYShopInfo;
import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.model.account.MYAddress;
import com.pritavel.pet.model.account.ThreeLoginParameters;
import com.pritavel.pet.model.shoppcart.CheckOutResult;
import com.pritavel.pet.model.shoppcart.CheckOutType;
import com.pritavel.pet.model.shoppcart.OrderCheckoutInfoContent;
import com.pritavel.pet.model.shoppcart.PayCheckOutSourceType;
import com.pritavel.shop.activities.account.address.activity.AddressActivity;
import com.pritavel.shop.activities.account.address.activity.AddressListActivity;
import com.pritavel.shop.activities.account.authen.activity.AuthenResultActivity;
import com.pritavel.shop.activities.account.authen.activity.BusinessAuthenActivity;
import com.pritavel.shop.activities.account.coupon.activity.CouponListActivity;
import com.pritavel.shop.activities.account.coupon.activity.ScoreExchangeActivity;
import com.pritavel.shop.activities.account.order.activity.OrderDetailActivity;
import com.pritavel.shop.activities.account.order.activity.OrderListActivity;
import com.pritavel.shop.activities.account.register.activity.BindOldAccountActivity;
import com.pritavel.shop.activities.account.register.activity.LoginActivity;
import com.pritavel.shop.activities.account.register.activity.ModifyUserInfoActivity;
import com.pritavel.shop.activities.activity.MultiImageActivity;
import com.pritavel.shop.activities.common.activity.HomeActivity;
import com.pritavel.shop.activities.common.activity.HomeTab;
import com.pritavel.shop.activities.common.activity.ImagePreviewActivity;
import com.pritavel.shop.activities.shopping.grass.activity.GrassDeatailActivity;
import com.pritavel.shop.activities.shopping.productdetail.activity.PetProductDetailActivity;
import com.pritavel.shop.activities.shopping.shoppcart.activity.CheckOutActivity;
import com.pritavel.shop.activities.shopping.shoppcart.activity.MYPayActivity;
import com.pritavel.shop.activities.shopping.shoppcart.activity.PaySuccessActivity;
import com.pritavel.shop.activities.shopping.sort.activity.BrandActivity;
import com.pritavel.shop.activities.webbridge.activity.MYWebViewActivity;
import com.pritavel.shop.api.descriptions.CouponApi;
import com.pritavel.shop.api.descriptions.OrderListApi;
import com.pritavel.shop.modules.supetsrouter.uinav.UINav;

import app.album.model.Photo;

import java.util.ArrayList;

public class ActivityNavigator {

    /**
     * Static and never cleared here; each login launch overwrites it, either with the caller's
     * Activity class or with LoginActivity.class when there is no screen to go back to.
     */
    public static Class loginReturnClass;

    /**
     * Started for a result with request code 10000; on this path the update-order flag is always
     * false and parentOrderId is always null.
     */
    public static void openAddress(Activity activity, MYAddress address, boolean isfromCheckout, boolean isFirst, boolean isfromShop) {
        Intent intent = new Intent(activity, AddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ADDRESS", address);
        bundle.putBoolean("fromCheckout", isfromCheckout);
        bundle.putBoolean("mIsFromShop", isfromShop);
        bundle.putBoolean("isFirst", isFirst);
        bundle.putBoolean("fromUpdateOrder", false);
        bundle.putString("parentOrderId", null);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 10000);
    }

    /**
     * Shows neither the close nor the share button, whereas openUrl shows the close button for
     * http links.
     */
    public static void openWebPage(Context context, String urlString, String title) {
        openWebView(context, urlString, title, false, false);
    }

    /**
     * Returns RESULT_OK with data to whichever screen started this one for a result, then closes
     * it.
     */
    public static void finishWithResult(Activity activity, Intent data) {
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    public static void openUrl(Context context, String urlString) {

        // Any exception thrown while routing is printed and swallowed, so a bad link does nothing
        // instead of crashing.
        try {
            // Null stays null and is rejected by isEmpty on the next line; a string of only spaces
            // trims to empty and is rejected too.
            if (urlString != null) urlString = urlString.trim();
            if (TextUtils.isEmpty(urlString)) return;
            // The prefix test matches both http and https links, which open in the web view with a
            // close button and no share button.
            if (urlString.startsWith("http")) {
                openWebView(context, urlString, null, true, false);
            } else {
                // A login link started from an Activity records that Activity so login can come
                // back to it; from any other Context the previous value is kept.
                if (urlString.startsWith("wanchongpets://login")) {
                    if (context instanceof Activity) {
                        loginReturnClass = context.getClass();
                    }
                }
                UINav.pushUri(context, urlString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openAddressList(Activity activity, MYAddress address, boolean isfromShop,
                                       boolean isfromCheckout) {
        startAddressList(activity, address, isfromShop, isfromCheckout, null);
    }

    /**
     * Shared by both address-list entries, and always uses request code 10006.
     */
    private static void startAddressList(Activity activity, MYAddress address, boolean isfromShop,
                                         boolean isfromCheckout, String tempAddressid) {

        Intent intent = new Intent(activity, AddressListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ADDRESS", address);
        bundle.putBoolean("isfromShop", isfromShop);
        bundle.putBoolean("isfromCheckout", isfromCheckout);
        bundle.putString("isfromShopTempAddressid", tempAddressid);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 10006);
    }

    /**
     * Opens the list as if from both shop and checkout, with no preselected address and with the
     * given temporary id.
     */
    public static void openAddressListWithTempId(Activity activity, String tempAddressId) {
        startAddressList(activity, null, true, true, tempAddressId);
    }

    /**
     * Same target as openShopAuthen, but this one carries the isToAuthResult flag and launches
     * through UINav, while openShopAuthen passes shop_info and calls startActivity.
     */
    public static void openBusinessAuthen(Activity activity, boolean isBackToAuthen) {
        Intent businessIntent = new Intent(activity, BusinessAuthenActivity.class);
        businessIntent.putExtra("isToAuthResult", isBackToAuthen);
        UINav.pushCleanTopRecycler2(activity, businessIntent);
    }

    public static void openAuthenResult(Activity activity) {
        Intent intent = new Intent(activity, AuthenResultActivity.class);
        UINav.pushCleanTopRecycler2(activity, intent);
    }

    public static void openBindOldAccount(Activity activity, ThreeLoginParameters mParamters, String mobileNub) {
        Intent intent = new Intent(activity, BindOldAccountActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("mobileNub", mobileNub);
        mBundle.putSerializable("ThreeLoginParameters", mParamters);
        intent.putExtras(mBundle);
        activity.startActivity(intent);
    }

    public static void openBrand(Context context, String brandId, String firstCategoryId) {
        Intent data = new Intent(context, BrandActivity.class);
        data.putExtra("brand_id", brandId);
        data.putExtra("first_menu_id", firstCategoryId);
        UINav.pushStandard(context, data);
    }

    public static void openShopAuthen(Activity activity, MYShopInfo mYShopInfo) {
        Intent businessIntent = new Intent(activity, BusinessAuthenActivity.class);
        businessIntent.putExtra("shop_info", mYShopInfo);
        activity.startActivity(businessIntent);
    }

    public static void openCheckOut(Activity activity, OrderCheckoutInfoContent orderCheckinfo, CheckOutType type) {
        Intent intent = new Intent(activity, CheckOutActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("CheckOut", orderCheckinfo);
        bundle.putSerializable("type", type);
        intent.putExtras(bundle);
        // Request code 10002.
        activity.startActivityForResult(intent, 10002);
    }

    public static void openCouponList(Context context, CouponApi.CouponType couponType) {
        Intent data = new Intent(context, CouponListActivity.class);
        // The coupon class is fixed to vouchers; only the status varies between calls.
        data.putExtra("class", CouponApi.CouponClass.vouchers);
        data.putExtra("type", couponType);
        UINav.pushStandard(context, data);
    }

    public static void openGrassDetail(Context context, String wishid) {
        Intent data = new Intent(context, GrassDeatailActivity.class);
        data.putExtra("wishId", wishid);
        UINav.pushStandard(context, data);
    }

    public static void openHomeTab(Context context, HomeTab homeTab) {
        Intent intent = new Intent(context, HomeActivity.class);
        // With a null tab no Tab extra is put, leaving the choice of tab to HomeActivity.
        if (homeTab != null) {
            intent.putExtra("Tab", homeTab);
        }
        UINav.pushCleanTop(context, intent);
    }

    public static void openImagePreview(Context context, ArrayList<MYImage> images, int pos) {
        Intent data = new Intent(context, ImagePreviewActivity.class);
        data.putExtra("images", images);
        data.putExtra("current", pos);
        UINav.pushStandard(context, data);
    }

    public static void openLogin(Context context, boolean noReturn) {
        Intent data = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a non-Activity Context start the screen; CLEAR_TOP together with
        // SINGLE_TOP reuses a login screen already on the stack instead of stacking a second one.
        data.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Example: openLogin(someActivity, false) stores someActivity's class, while
        // openLogin(someActivity, true) or a call from a non-Activity Context stores
        // LoginActivity.class.
        if (context instanceof Activity && !noReturn)
            loginReturnClass = context.getClass();
        else
            loginReturnClass = LoginActivity.class;
        context.startActivity(data);
    }

    public static void openModifyUserInfo(Context context, MYUser user) {
        // A null user opens nothing.
        if (user == null) return;
        Intent intent = new Intent(context, ModifyUserInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("USER", user);
        intent.putExtras(bundle);
        // Only an Activity can receive the result under request code 10010; other Contexts get a
        // plain launch that returns no result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 10010);
        } else {
            UINav.pushStandard(context, intent);
        }
    }

    public static void openMultiImage(Activity activity, ArrayList<Photo> listPhots, int type, int maxNum, boolean isShowCamera) {
        Intent intent = new Intent();
        intent.setClass(activity, MultiImageActivity.class);
        intent.putExtra("default_list", listPhots);
        intent.putExtra("mode", type);
        intent.putExtra("maxNum", maxNum);
        intent.putExtra("isShowCamera", isShowCamera);
        // Request code 20001; mode and maxNum are passed through without checks.
        activity.startActivityForResult(intent, 20001);
    }

    public static void openOrderDetail(Context context, String code, boolean fromPaySuccess, int ifSplitOrder) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("fromPaySuccessActivity", fromPaySuccess);
        intent.putExtra("CODE", code);
        // ifSplitOrder is passed unchanged as an int under the key ifSplit.
        intent.putExtra("ifSplit", ifSplitOrder);
        UINav.pushStandard(context, intent);
    }

    public static void openOrderList(Context context, OrderListApi.OrderListTypeStatus orderType) {
        Intent intent = new Intent(context, OrderListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderStatus", orderType);
        intent.putExtras(bundle);
        UINav.pushCleanTop(context, intent);
    }

    public static void openPaySuccess(Activity activity, String orderId, float orderMoney, PayCheckOutSourceType fromCheckout) {
        Intent intent = new Intent(activity, PaySuccessActivity.class);
        // The amount travels as a float extra under PayValue.
        intent.putExtra("PayValue", orderMoney);
        intent.putExtra("orderID", orderId);
        intent.putExtra("fromCheckout", fromCheckout);
        activity.startActivity(intent);
    }

    public static void openProductDetail(Context context, String productId, String skuId) {
        Intent data = new Intent(context, PetProductDetailActivity.class);
        data.putExtra("id", productId);
        data.putExtra("sku_id", skuId);
        UINav.pushStandard(context, data);
    }

    public static void openPay(Context context, CheckOutResult checkResult, PayCheckOutSourceType from) {
        Intent intent = new Intent(context, MYPayActivity.class);
        intent.putExtra("CheckOut", checkResult);
        intent.putExtra("fromCheckout", from);
        // With a non-Activity Context nothing is started, because only an Activity can receive
        // request code 10003.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 10003);
        }
    }

    public static void openScoreExchange(Context context, String url) {
        Intent data = new Intent(context, ScoreExchangeActivity.class);
        // The argument is stored under the key sale_item_id.
        data.putExtra("sale_item_id", url);
        UINav.pushStandard(context, data);
    }

    /**
     * Common path for openWebPage and openUrl; title may be null, and it always is for links
     * opened through openUrl.
     */
    private static void openWebView(Context context, String url, String title, boolean showClose, boolean showShare) {
        Intent intent = new Intent(context, MYWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("show_close", showClose);
        intent.putExtra("show_share", showShare);
        com.pritavel.shop.modules.supetsrouter.uinav.UINav.pushStandard(context, intent);
    }
}
