/*
 * Tests of the pay screen reached through payScreen. Alipay answers through PayTask's test result
 * status, and WeChat Pay fails because the WeChat app is missing. A test that sets a status relies
 * on the @After method to clear it, so the next test gets the default answer again, which the pay
 * screen treats as unpaid. A completed payment leads to PaySuccessActivity, whose buttons go to
 * the orders list or to the home screen's cart tab.
 */
package com.pritavel.shop.cart;

import static com.pritavel.shop.cart.CartSteps.payScreen;
import static com.pritavel.shop.host.Ui.waitForTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TabHost;

import com.alipay.sdk.app.PayTask;
import com.pritavel.shop.activities.account.order.activity.OrderListActivity;
import com.pritavel.shop.activities.common.activity.HomeActivity;
import com.pritavel.shop.activities.shopping.shoppcart.activity.MYPayActivity;
import com.pritavel.shop.activities.shopping.shoppcart.activity.PaySuccessActivity;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Ui;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J28 paying with Alipay or WeChat Pay, J29 the payment success page. */
@Config(qualifiers = "h1000dp")
public class PayTest extends AppTest {

    /**
     * Runs after every test, so a result status set by one test isn't left for the next.
     */
    @After
    public void alipayAnswersUnpaidAgain() {
        PayTask.setResultStatusForTest(null);
    }

    /** J28: Alipay (signed by /placeorder/aliPaySign/) answers that nothing was paid: the screen says the payment failed. */
    @Test
    public void alipayLeavesTheOrderUnpaid() {
        Activity pay = payScreen();
        // Pay without picking a method pays by Alipay.
        Ui.tap(pay, "Pay");
        // The cancel toast comes first; the page then shows the failed state.
        Ui.waitFor("payment result", () -> "Payment cancelled".equals(ShadowToast.getTextOfLatestToast()));
        waitForTexts(pay, "Payment failed", "The order is not paid yet: please pay again or pay later from your orders.");
        assertTrue(Host.current() instanceof MYPayActivity);
    }

    /** J28: WeChat Pay needs the WeChat app, which this phone doesn't have. */
    @Test
    public void weChatPayNeedsWeChat() {
        Activity pay = payScreen();
        Ui.tap(pay, "WeChat Pay");
        Ui.tap(pay, "Pay");
        // Checked right after the tap, since the toast is already showing.
        assertEquals("WeChat is not installed, so WeChat Pay can't be used", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.current() instanceof MYPayActivity);
    }

    /** J28, J29: a completed Alipay payment opens the success page, which leads to the orders. */
    @Test
    public void paidOrderLeadsToTheOrders() {
        Activity pay = payScreen();
        // This status makes the payment count as completed, as the success page shows.
        PayTask.setResultStatusForTest("9000");
        Ui.tap(pay, "Pay");
        Activity success = Ui.waitForScreen(PaySuccessActivity.class);
        // ¥178 is the pay screen's order amount carried over.
        waitForTexts(success, "Payment successful", "Paid ¥178");

        Activity orders = Ui.tap(success, "My orders");
        assertEquals(OrderListActivity.class, orders.getClass());
    }

    /** J29: "Keep shopping" goes back to the cart tab. */
    @Test
    public void keepShoppingGoesToTheCart() {
        Activity pay = payScreen();
        PayTask.setResultStatusForTest("9000");
        Ui.tap(pay, "Pay");
        Activity next = Ui.tap(Ui.waitForScreen(PaySuccessActivity.class), "Keep shopping");
        assertTrue(next instanceof HomeActivity);
        // Tab index 2 is the cart tab.
        assertEquals(2, ((TabHost) next.findViewById(android.R.id.tabhost)).getCurrentTab());
    }
}
