package com.pritavel.shop.cart;

import static com.pritavel.shop.cart.CartSteps.checkoutOf;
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

    @After
    public void alipayAnswersUnpaidAgain() {
        PayTask.setResultStatusForTest(null);
    }

    /** The pay screen of a fresh order of two bags of dog food (¥178). */
    private static Activity payScreen() {
        Activity checkout = checkoutOf("1001", "10011", 2);
        Ui.tap(checkout, "Pay now");
        Ui.waitFor("pay screen", () -> Host.current() instanceof MYPayActivity);
        Activity pay = Host.current();
        waitForTexts(pay, "Order placed", "¥178", "Alipay", "WeChat Pay");
        return pay;
    }

    /** J28: Alipay (signed by /placeorder/aliPaySign/) answers that nothing was paid: the screen says the payment failed. */
    @Test
    public void alipayLeavesTheOrderUnpaid() {
        Activity pay = payScreen();
        Ui.tap(pay, "Pay");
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
        assertEquals("WeChat is not installed, so WeChat Pay can't be used", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.current() instanceof MYPayActivity);
    }

    /** J28, J29: a completed Alipay payment opens the success page, which leads to the orders. */
    @Test
    public void paidOrderLeadsToTheOrders() {
        Activity pay = payScreen();
        PayTask.setResultStatusForTest("9000");
        Ui.tap(pay, "Pay");
        Ui.waitFor("success page", () -> Host.current() instanceof PaySuccessActivity);
        Activity success = Host.current();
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
        Ui.waitFor("success page", () -> Host.current() instanceof PaySuccessActivity);
        Activity next = Ui.tap(Host.current(), "Keep shopping");
        assertTrue(next instanceof HomeActivity);
        assertEquals(2, ((TabHost) next.findViewById(android.R.id.tabhost)).getCurrentTab());
    }
}
