/*
 * Checks the Me tab's coupon, score and balance screens against the server's data for the account
 * that Session.logInMerchant logs in. fromMeTab logs in and opens a screen through the Me tab view
 * it taps. page reads one coupon page's texts once they have loaded, and exchangeRow finds an
 * offer's tappable area in the exchange list. The exchange tests change the user's score; their
 * arithmetic assumes a start of 1200 points.
 */
package com.pritavel.shop.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.balance.activity.MYBalanceListActivity;
import com.pritavel.shop.activities.account.coupon.activity.CouponListActivity;
import com.pritavel.shop.activities.account.coupon.activity.ScoreExchangeActivity;
import com.pritavel.shop.activities.account.coupon.activity.ScoreListActivity;
import com.pritavel.shop.activities.account.order.activity.OrderDetailActivity;
import com.pritavel.shop.activities.common.activity.HomeTab;
import com.pritavel.shop.basemodule.adapter.FragmentListPagerAdapter;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.host.Ui;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J49 coupons by state, J50 score records, J51 exchanging score for a coupon, J52 balance records. */
public class CouponScoreBalanceTest extends AppTest {

    private static Activity fromMeTab(int id) {
        // Every test here starts as the merchant. The activity returned is the one the tap on the
        // given view opened.
        Session.logInMerchant();
        return Ui.tap(Ui.homeTab(HomeTab.Me), id);
    }

    /** The texts of the coupon list's page (unused 0, used 1, expired 2) once it has loaded. */
    private static List<String> page(Activity coupons, int index, String expected) {
        ViewPager pager = (ViewPager) coupons.findViewById(R.id.view_pager_vouchers);
        // The page's view comes from the adapter's fragment and may be null before that page is
        // laid out, which the waitFor condition allows for.
        View view = ((FragmentListPagerAdapter) pager.getAdapter()).createFragment(index).getView();
        // Waits for an expected text, not just for the view, because the page only fills after its
        // request returns; the description names the page for a failure message.
        Ui.waitFor("page " + index + " shows " + expected, () -> view != null && Ui.texts(view).contains(expected));
        return Ui.texts(view);
    }

    /** J49: the coupons' tabs show the user's unused, used and expired coupons. */
    @Test
    public void couponTabsSortCouponsByState() {
        Activity coupons = fromMeTab(R.id.goto_coupon);
        assertEquals(CouponListActivity.class, coupons.getClass());
        List<String> unused = page(coupons, 0, "All self-run products");
        // Passing the texts as the message makes a failure print the whole page.
        assertTrue(unused.toString(), unused.contains("¥20") && unused.contains("For orders over ¥199"));
        // Dog food belongs to a used coupon, so its absence shows the unused page leaves out other
        // states.
        assertFalse(unused.contains("Dog food"));

        Ui.tap(coupons, "Used");
        // Tapping the tab's label moves the pager to page 1.
        assertEquals(1, ((ViewPager) coupons.findViewById(R.id.view_pager_vouchers)).getCurrentItem());
        assertFalse(page(coupons, 1, "Dog food").contains("All self-run products"));
        Ui.tap(coupons, "Expired");
        assertFalse(page(coupons, 2, "Cat litter").contains("Dog food"));
    }

    /** J50: the score text opens the score records, newest first, locked ones marked. */
    @Test
    public void scoreRecordsListed() {
        Activity records = fromMeTab(R.id.total_score);
        assertEquals(ScoreListActivity.class, records.getClass());
        // Locked points show with their note next to the signed amounts of the other records.
        Ui.waitForTexts(records, "Order reward (after receipt)", "+100 (locked until the order is received)",
                "Exchanged for a 10 yuan coupon", "-300", "Welcome gift", "+1000");
    }

    /** J51: a coupon exchanged for score joins the unused coupons and the score record shows what it cost. */
    @Test
    public void exchangeScoreForCoupon() {
        Activity exchange = fromMeTab(R.id.goto_cart);
        assertEquals(ScoreExchangeActivity.class, exchange.getClass());
        Ui.waitForTexts(exchange, "10 yuan off 99", "500 points", "50 left", "30 yuan off 299", "2000 points");
        // Row 0 is the 500-point offer, which the score covers; the confirmation dialog is
        // accepted below.
        exchangeRow(exchange, 0).performClick();
        Ui.answer(true);
        Activity coupons = Ui.waitForScreen(CouponListActivity.class);
        // A successful exchange both opens the coupon list and toasts.
        assertEquals("Exchanged: the coupon is in your account", ShadowToast.getTextOfLatestToast());
        List<String> unused = page(coupons, 0, "Points coupon: all products");
        // The new coupon shows among the unused ones, with its 10 yuan value.
        assertTrue(unused.toString(), unused.contains("¥10") && unused.contains("All self-run products"));

        Activity records = Ui.tap(Ui.homeTab(HomeTab.Me), R.id.total_score);
        Ui.waitForTexts(records, "Exchanged for 10 yuan off 99", "-500");
    }

    /** J51: a coupon the score doesn't cover can't be tapped; once the points run out the server refuses the exchange. */
    @Test
    public void exchangeNeedsEnoughPoints() {
        Activity exchange = fromMeTab(R.id.goto_cart);
        Ui.waitForTexts(exchange, "30 yuan off 299");
        // The 2000-point offer gets no click listener while the score falls short, so its listener
        // is checked rather than a click made.
        assertFalse("2000 points are more than the user has", exchangeRow(exchange, 1).hasOnClickListeners());

        // Two exchanges of 500 points. Each one lands on the coupon list, and Host.back returns to
        // the same exchange screen.
        for (int i = 0; i < 2; i++) {
            exchangeRow(exchange, 0).performClick();
            Ui.answer(true);
            Ui.waitForScreen(CouponListActivity.class);
            Host.back();
        }
        // 1200 - 2 x 500 leaves 200: the list still offers the coupon, the server refuses it
        exchangeRow(exchange, 0).performClick();
        Ui.answer(true);
        // The list is not refreshed after the exchanges, so only the server's answer can stop the
        // third one.
        Ui.waitFor("refused", () -> "You don't have enough points".equals(ShadowToast.getTextOfLatestToast()));
        // A refused exchange leaves the exchange screen in front rather than opening the coupon
        // list.
        assertEquals(exchange, Host.current());
    }

    /** J52: the balance row shows the total and the records; an order's record opens that order. */
    @Test
    public void balanceRecordsOpenTheirOrder() {
        Activity balance = fromMeTab(R.id.balance);
        assertEquals(MYBalanceListActivity.class, balance.getClass());
        // The total matches the records: 30 - 20 + 48.5 = 58.5.
        Ui.waitForTexts(balance, "58.5¥", "Refund for a returned item", "+¥30", "Paid for an order", "-¥20",
                "Top-up by customer service", "+¥48.5");
        Ui.tap(balance, "Top-up by customer service");
        // A top-up has no order, so tapping it keeps the balance screen in front.
        assertEquals("a top-up has no order", balance, Host.current());
        Ui.tap(balance, "Refund for a returned item");
        Activity order = Host.current();
        assertEquals(OrderDetailActivity.class, order.getClass());
        // The order screen receives the order's code under the "CODE" extra.
        assertEquals("SO2024050001", order.getIntent().getStringExtra("CODE"));
    }

    private static View exchangeRow(Activity exchange, int index) {
        // Only visible rows have child views, so the offer index is shifted by the header count
        // and the first visible position. For example, offer 1 with one header and position 0
        // first is child 2.
        ListView list = ((com.pritavel.pet.uiwidget.ptr.PullToRefreshListView) exchange.findViewById(R.id.list)).getRefreshableView();
        // the banner is the list's header
        return list.getChildAt(list.getHeaderViewsCount() + index - list.getFirstVisiblePosition()).findViewById(R.id.bg_score);
    }
}
