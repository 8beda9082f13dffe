/*
 * Receives an incoming link Intent, turns a wanchongpets URI into one screen launch, and then
 * finishes itself, so it never stays on screen. Matching uses only the scheme and host, while ids
 * and types come from query parameters. Most routes go through ActivityNavigator, and a few build
 * Intents and call UINav.pushStandard directly. Any other scheme, a null URI or an unknown host
 * just closes the activity.
 */
package com.pritavel.shop.basemodule.router;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.collect.activity.MYCollectListActivity;
import com.pritavel.shop.activities.account.order.activity.LogisticsActivity;
import com.pritavel.shop.activities.common.activity.HomeTab;
import com.pritavel.shop.activities.shopping.grass.activity.GrassListActivity;
import com.pritavel.shop.activities.shopping.seckill.activity.SecKillListActivity;
import com.pritavel.shop.activities.shopping.sort.activity.ThirdCategoryActivity;
import com.pritavel.shop.activities.shopping.template.activity.ProductSpecialActivity;
import com.pritavel.shop.api.descriptions.CouponApi;
import com.pritavel.shop.api.descriptions.OrderListApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.activity.SwipeBackActivity;
import com.pritavel.shop.modules.supetsrouter.uinav.UINav;

import app.common.core.util.res.ResUtil;

/**
 * 处理特殊的URI跳转
 */
@SwipeBackActivity.DisableSwipeBack
public class AppUriActivity extends BaseActivity {

    @Override
    protected boolean shouldSkipRouting() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Uri uri = intent.getData();

        boolean isWanChongPetsScheme = uri != null && "wanchongpets".equals(uri.getScheme());
        if (isWanChongPetsScheme) {
            String uriswing = "wanchongpets://";
            StringBuilder builder = new StringBuilder(uriswing).append(uri.getHost());
            String url = builder.toString();
            if ("wanchongpets://orderList".equals(url)) {
                // Opens the order list with all statuses.
                ActivityNavigator.openOrderList(this, OrderListApi.OrderListTypeStatus.all);
            } else if ("wanchongpets://serviceTerm".equals(url)) {
                // These three pages take their address and title from string resources, not from
                // the URI.
                String urlString = ResUtil.getString(R.string.service_url);
                String title = ResUtil.getString(R.string.service);
                ActivityNavigator.openWebPage(this, urlString, title);
            } else if ("wanchongpets://joinus".equals(url)) {
                String urlString = ResUtil.getString(R.string.joinus_url);
                String title = ResUtil.getString(R.string.joinus);
                ActivityNavigator.openWebPage(this, urlString, title);
            } else if ("wanchongpets://helpCenter".equals(url)) {
                String urlString = ResUtil.getString(R.string.helpcenter_url);
                String title = ResUtil.getString(R.string.helpcenter);
                ActivityNavigator.openWebPage(this, urlString, title);
            } else if ("wanchongpets://special".equals(url)) {
                String id = uri.getQueryParameter("id");
                Intent intent1 = new Intent(AppUriActivity.this, ProductSpecialActivity.class);
                intent1.putExtra("specialId", id);
                com.pritavel.shop.modules.supetsrouter.uinav.UINav.pushStandard(this, intent1);
            } else if ("wanchongpets://productDetail".equals(url)) {
                String productId = uri.getQueryParameter("id");
                String skuId = uri.getQueryParameter("skuId");
                // A missing skuId becomes the string "0" before it reaches the detail screen.
                skuId = null == skuId ? "0" : skuId;
                ActivityNavigator.openProductDetail(this, productId, skuId);
            } else if ("wanchongpets://userCoupon".equals(url)) {
                String type = uri.getQueryParameter("type");
                // Any type other than notUse, used or expired opens nothing; the three values are
                // distinct, so at most one list opens.
                if ("notUse".equals(type)) {
                    ActivityNavigator.openCouponList(this, CouponApi.CouponType.unused);
                }
                if ("used".equals(type)) {
                    ActivityNavigator.openCouponList(this, CouponApi.CouponType.used);
                }
                if ("expired".equals(type)) {
                    ActivityNavigator.openCouponList(this, CouponApi.CouponType.expired);
                }
            } else if ("wanchongpets://logisticTrace".equals(url)) {
                String code = uri.getQueryParameter("id");
                String packageId = uri.getQueryParameter("packageId");
                Intent intent1 = new Intent(AppUriActivity.this, LogisticsActivity.class);
                intent1.putExtra("CODE", code);
                intent1.putExtra("package_id", packageId);
                com.pritavel.shop.modules.supetsrouter.uinav.UINav.pushStandard(this, intent1);
            } else if ("wanchongpets://shoppingCategory".equals(url)) {
                String secondCategoryId = uri.getQueryParameter("id");
                Intent intent1 = new Intent(AppUriActivity.this, ThirdCategoryActivity.class);
                intent1.putExtra("id", secondCategoryId);
                com.pritavel.shop.modules.supetsrouter.uinav.UINav.pushStandard(this, intent1);
            } else if ("wanchongpets://userLevel".equals(url)) {
                // Sent through openUrl, so the resource value is routed by its http prefix or else
                // handed to UINav.pushUri.
                String urlString = ResUtil.getString(R.string.uselevel_url);
                ActivityNavigator.openUrl(this, urlString);
            } else if ("wanchongpets://seckillList".equals(url)) {
                String type = uri.getQueryParameter("type");
                // Example: type=1 gives 1, while type=2, any other value or no type at all gives
                // 2.
                int sectype = "1".equals(type) ? 1 : 2;
                Intent secintent = new Intent(AppUriActivity.this, SecKillListActivity.class);
                secintent.putExtra("type", sectype);
                com.pritavel.shop.modules.supetsrouter.uinav.UINav.pushStandard(this, secintent);
            } else if ("wanchongpets://shopVerifyResult".equals(url)) {
                ActivityNavigator.openAuthenResult(this);
            } else if ("wanchongpets://userCenter".equals(url)) {
                // userCenter and category both open HomeActivity, on the Me and Group tabs
                // respectively.
                ActivityNavigator.openHomeTab(this, HomeTab.Me);
            } else if ("wanchongpets://category".equals(url)) {
                ActivityNavigator.openHomeTab(this, HomeTab.Group);
            } else if ("wanchongpets://collect".equals(url)) {
                Intent i = new Intent(this, MYCollectListActivity.class);
                com.pritavel.shop.modules.supetsrouter.uinav.UINav.pushStandard(this, i);
            } else if ("wanchongpets://brandItem".equals(url)) {
                String brandId = uri.getQueryParameter("brandId");
                // Either parameter may be missing, in which case it is passed on as null.
                String firsrCategoryId = uri.getQueryParameter("firstCategoryId");
                ActivityNavigator.openBrand(this, brandId, firsrCategoryId);
            } else if ("wanchongpets://grassList".equals(url)) {
                Intent i = new Intent(this, GrassListActivity.class);
                com.pritavel.shop.modules.supetsrouter.uinav.UINav.pushStandard(this, i);
            } else if ("wanchongpets://exchangeCoupon".equals(url)) {
                // This route passes no sale item id.
                ActivityNavigator.openScoreExchange(this, null);
            }
        }
        // Runs on every path, matched or not, after any launch call has been made.
        finish();
    }

}
