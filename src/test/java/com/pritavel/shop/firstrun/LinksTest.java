/*
 * Checks that wanchongpets app links open the right screens. A table drives the routed links, and
 * for home and web links it also checks the tab or the loaded page URL. Further tests cover
 * screens that read their own link and links that must open nothing. In the table test each row is
 * tried on its own and failures are collected, so one run reports every broken link at once.
 */
package com.pritavel.shop.firstrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TabHost;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.authen.activity.AuthenResultActivity;
import com.pritavel.shop.activities.account.collect.activity.MYCollectListActivity;
import com.pritavel.shop.activities.account.coupon.activity.CouponListActivity;
import com.pritavel.shop.activities.account.coupon.activity.ScoreExchangeActivity;
import com.pritavel.shop.activities.account.order.activity.LogisticsActivity;
import com.pritavel.shop.activities.account.order.activity.OrderListActivity;
import com.pritavel.shop.activities.account.register.activity.LoginActivity;
import com.pritavel.shop.activities.common.activity.HomeActivity;
import com.pritavel.shop.activities.shopping.grass.activity.GrassListActivity;
import com.pritavel.shop.activities.shopping.productdetail.activity.PetProductDetailActivity;
import com.pritavel.shop.activities.shopping.seckill.activity.SecKillListActivity;
import com.pritavel.shop.activities.shopping.sort.activity.BrandActivity;
import com.pritavel.shop.activities.shopping.sort.activity.ThirdCategoryActivity;
import com.pritavel.shop.activities.shopping.template.activity.ProductSpecialActivity;
import com.pritavel.shop.activities.webbridge.activity.MYWebViewActivity;
import com.pritavel.shop.basemodule.router.AppUriActivity;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.host.Ui;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** J6: app links (wanchongpets://...) open their screens. */
public class LinksTest extends AppTest {

    /** J6: every link of AppUriActivity's table opens its screen (the web ones with their page). */
    @Test
    public void everyLinkOpensItsScreen() {
        Session.logInMerchant();
        // Each row holds a link path, the expected screen class and an optional third value. That
        // third value is a tab index when the screen is HomeActivity and a string resource with
        // the page URL for web screens; for example, category expects HomeActivity on tab 1.
        Object[][] table = {
                {"orderList", OrderListActivity.class},
                {"serviceTerm", MYWebViewActivity.class, R.string.service_url},
                {"joinus", MYWebViewActivity.class, R.string.joinus_url},
                {"helpCenter", MYWebViewActivity.class, R.string.helpcenter_url},
                {"userLevel", MYWebViewActivity.class, R.string.uselevel_url},
                {"special?id=1", ProductSpecialActivity.class},
                {"productDetail?id=1001", PetProductDetailActivity.class},
                {"userCoupon?type=notUse", CouponListActivity.class},
                {"logisticTrace?id=1&packageId=1", LogisticsActivity.class},
                {"shoppingCategory?id=11", ThirdCategoryActivity.class},
                {"seckillList?type=1", SecKillListActivity.class},
                {"shopVerifyResult", AuthenResultActivity.class},
                {"userCenter", HomeActivity.class, 3},
                {"category", HomeActivity.class, 1},
                {"collect", MYCollectListActivity.class},
                {"grassList", GrassListActivity.class},
                {"brandItem?brandId=b1&firstCategoryId=1", BrandActivity.class},
                {"exchangeCoupon", ScoreExchangeActivity.class},
        };
        List<String> wrong = new ArrayList<>();
        for (Object[] row : table) {
            String link = "wanchongpets://" + row[0];
            // Exceptions and assertion failures from one link are caught and recorded, so the loop
            // goes on to the next row.
            try {
                Activity screen = Ui.openLink(link);
                if (!((Class<?>) row[1]).isInstance(screen)) {
                    wrong.add(link + " opened " + screen);
                } else if (row.length > 2 && screen instanceof HomeActivity) {
                    int tab = ((TabHost) screen.findViewById(android.R.id.tabhost)).getCurrentTab();
                    if (tab != (Integer) row[2]) {
                        wrong.add(link + " opened tab " + tab);
                    }
                } else if (row.length > 2) {
                    // WebPageTest.webView finds the screen's WebView, and the last URL its shadow
                    // loaded must equal the row's string resource.
                    String url = shadowOf(WebPageTest.webView(screen)).getLastLoadedUrl();
                    if (!screen.getString((Integer) row[2]).equals(url)) {
                        wrong.add(link + " loaded " + url);
                    }
                }
            } catch (RuntimeException | AssertionError e) {
                wrong.add(link + " failed: " + e);
            }
            // Host.reset runs after every row, whether the row passed or not.
            Host.reset();
        }
        // The collected failures are joined into the assertion message, one per line.
        assertTrue(String.join("\n", wrong), wrong.isEmpty());
    }

    /** J6: the web links show their page's title. */
    @Test
    public void webLinkShowsTitledPage() {
        Activity page = Ui.openLink("wanchongpets://helpCenter");
        assertTrue(page instanceof MYWebViewActivity);
        assertTrue(Ui.shows(page, "Help centre"));
    }

    /** J6: LoginActivity reads its own link: focus=reg opens the register side with the account filled in. */
    @Test
    public void loginLinkOpensRegisterWithAccount() {
        Activity login = Ui.openLink("wanchongpets://login?focus=reg&account=13912345678");
        assertTrue(login instanceof LoginActivity);
        // Host.run(300) is called before the visibility of the two layouts is checked.
        Host.run(300);
        assertTrue(login.findViewById(R.id.mRegister_Layout).isShown());
        assertFalse(login.findViewById(R.id.mLogin_Layout).isShown());
        assertTrue(Ui.shows(login, "13912345678"));
    }

    /** J6: HomeActivity reads its own link: wanchongpets://main shows the home tab. */
    @Test
    public void mainLinkShowsHomeTab() {
        Activity home = Ui.openLink("wanchongpets://main");
        assertTrue(home instanceof HomeActivity);
        assertEquals(0, ((TabHost) home.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    /** J6: a coupon link of an unknown type, or an unknown host, opens nothing and leaves no screen. */
    @Test
    public void unknownLinksOpenNothing() {
        // A coupon type of gift is not routed, so no screen opens.
        assertNull(Ui.openLink("wanchongpets://userCoupon?type=gift"));
        // An unknown host is sent straight to AppUriActivity through an explicit intent, and
        // afterwards no screen remains.
        Host.open(new Intent(Intent.ACTION_VIEW, Uri.parse("wanchongpets://nowhere"), Host.app(), AppUriActivity.class));
        assertNull(Host.run(200));
    }
}
