/*
 * Robolectric tests of the merchant's order list: its status tabs and each row action (cancel,
 * delete, pay, buy again), plus the redirect to login. Most tests place an order or use the fixed
 * codes from OrderSteps, open the list from the Me tab, and act through tapAction. Confirmation
 * dialogs are answered with answer(true) or answer(false). Several tests change the order on the
 * server through the API before the tap, as another phone would. They then check the dialog the
 * app shows when the server refuses, and that acknowledging it reloads the list.
 */
package com.pritavel.shop.orders;

import static com.pritavel.shop.host.Ui.answer;
import static com.pritavel.shop.host.Ui.texts;
import static com.pritavel.shop.host.Ui.waitForDialog;
import static com.pritavel.shop.host.Ui.waitForTexts;
import static com.pritavel.shop.orders.OrderSteps.COMPLETED;
import static com.pritavel.shop.orders.OrderSteps.SHIPPED;
import static com.pritavel.shop.orders.OrderSteps.listPage;
import static com.pritavel.shop.orders.OrderSteps.orderTexts;
import static com.pritavel.shop.orders.OrderSteps.tab;
import static com.pritavel.shop.orders.OrderSteps.tapAction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.order.activity.OrderListActivity;
import com.pritavel.shop.activities.account.register.activity.LoginActivity;
import com.pritavel.shop.activities.shopping.shoppcart.activity.CartActivity;
import com.pritavel.shop.activities.shopping.shoppcart.activity.MYPayActivity;
import com.pritavel.shop.api.descriptions.OrderListApi;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.host.Ui;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** J30: my orders by status, and what their rows do: cancel, delete, pay, buy again. */
@Config(qualifiers = "h2000dp")
public class OrderListTest extends AppTest {

    /** J30: the Me tab's orders open on all orders; each status tab lists its own. */
    @Test
    public void ordersAreListedByStatus() {
        Session.logInMerchant();
        String placed = OrderSteps.placeOrder("1001", "10011", 2);
        Activity orders = OrderSteps.openOrders(placed, SHIPPED, COMPLETED);
        View all = listPage(orders);
        assertEquals("My orders", Ui.headerTitle(orders));
        // "2 items, total" counts quantities, not products. An unpaid order offers Cancel order
        // and Pay. withoutTimes removes the order's timestamp first.
        assertEquals(Arrays.asList("Order no.", placed, "To be paid", "Salmon Adult Dog Food 2kg", "¥89", "x2",
                "2 items, total", "¥178", "Cancel order", "Pay"), OrderSteps.withoutTimes(orderTexts(all, placed)));
        // Six items here, 2 beef treats plus 4 wet dog food, at a total of 2 × ¥39 + 4 × ¥12.5 +
        // ¥10 freight = ¥138.
        assertEquals(Arrays.asList("Order no.", SHIPPED, "Shipped", "Freeze-dried Beef Treats 100g", "¥39", "x2",
                "Chicken Wet Dog Food 400g", "¥12.5", "x4", "6 items, total", "¥138", "Buy again"),
                OrderSteps.withoutTimes(orderTexts(all, SHIPPED)));
        // Only the completed order's actions are checked, not its full text list.
        assertTrue(orderTexts(all, COMPLETED).containsAll(Arrays.asList("Delete", "Buy again", "Comment")));

        // tab taps the title in the switch header and returns the pager's current page once it has
        // loaded. All four checks below therefore read the same listPage, which shows each tab in
        // turn.
        View toPay = tab(orders, "To pay");
        assertTrue(texts(toPay).contains(placed));
        assertFalse(texts(toPay).contains(SHIPPED));
        // The merchant's data has no order waiting to ship, so this tab holds only its empty text.
        assertEquals(Arrays.asList("No orders waiting to ship"), texts(tab(orders, "To ship")));
        View shipped = tab(orders, "Shipped");
        assertTrue(texts(shipped).contains(SHIPPED));
        assertFalse(texts(shipped).contains(placed));
        View completed = tab(orders, "Completed");
        assertTrue(texts(completed).contains(COMPLETED));
        assertFalse(texts(completed).contains(SHIPPED));
    }

    /** J30: the open list, asked again for a status (as after a payment), shows that status's tab. */
    @Test
    public void openListTurnsToTheAskedStatus() {
        Session.logInMerchant();
        String placed = OrderSteps.placeOrder("1001", "10011", 2);
        Activity orders = OrderSteps.openOrders(placed);
        // The list is asked to open again while it is already on top. Host.run(300) lets that
        // request be delivered.
        ActivityNavigator.openOrderList(orders, OrderListApi.OrderListTypeStatus.noPay);
        Host.run(300);
        // The same activity is still current, so no second list was stacked on top.
        assertEquals(orders, Host.current());
        // Index 1 is the "To pay" tab, the second after "All". Asking for noPay turns the open
        // pager to it.
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.mOrderViewPage)).getCurrentItem());
    }

    /** J30: an unpaid order is cancelled after the user confirms; it then shows as cancelled and can be deleted. */
    @Test
    public void unpaidOrderIsCancelled() {
        Session.logInMerchant();
        String placed = OrderSteps.placeOrder("1001", "10011", 2);
        Activity orders = OrderSteps.openOrders(placed);
        View all = listPage(orders);

        tapAction(all, placed, "Cancel order");
        waitForDialog("Do you want to cancel this order?");
        // Declining the dialog sends nothing, so the order is still "To be paid".
        answer(false);
        assertTrue(orderTexts(all, placed).contains("To be paid"));

        // The second tap gets the same dialog. This time it is confirmed without waiting for its
        // text.
        tapAction(all, placed, "Cancel order");
        answer(true);
        waitForTexts(all, "Cancelled");
        assertTrue(orderTexts(all, placed).containsAll(Arrays.asList("Cancelled", "Delete", "Buy again")));
        // A cancelled order loses Pay and gains Delete and Buy again.
        assertFalse(orderTexts(all, placed).contains("Pay"));
        // The cancelled order has left the "To pay" tab, which is now empty.
        assertEquals(Arrays.asList("No orders waiting for payment"), texts(tab(orders, "To pay")));
    }

    /** J30: a cancel the server refuses (the order was cancelled meanwhile) says so; its button refreshes the list. */
    @Test
    public void refusedCancelIsExplained() {
        Session.logInMerchant();
        String placed = OrderSteps.placeOrder("1001", "10011", 2);
        Activity orders = OrderSteps.openOrders(placed);
        View all = listPage(orders);
        // The order is cancelled through the API first, so the app's own cancel then reaches an
        // order the server has already cancelled.
        Session.call("answered", reply -> OrderListApi.requestCancelOrder(placed, "", reply));

        tapAction(all, placed, "Cancel order");
        // This confirms the cancel question. The next answer acknowledges the server's refusal,
        // and that acknowledgement reloads the list to show "Cancelled".
        answer(true);
        waitForDialog("This order can no longer be cancelled");
        answer(true);
        waitForTexts(all, "Cancelled");
    }

    /** J30: a completed order is deleted after the user confirms. */
    @Test
    public void completedOrderIsDeleted() {
        Session.logInMerchant();
        Activity orders = OrderSteps.openOrders(COMPLETED);
        View all = listPage(orders);

        tapAction(all, COMPLETED, "Delete");
        waitForDialog("Delete this order? It can't be restored.");
        answer(true);
        // The row leaves only after the list reloads, so the test polls for up to 10000 ms.
        assertTrue(Host.waitUntil(() -> !texts(all).contains(COMPLETED), 10000));
        // Only the deleted order disappears; the shipped one stays.
        assertTrue(texts(all).contains(SHIPPED));
        assertEquals(Arrays.asList("No completed orders"), texts(tab(orders, "Completed")));
    }

    /** J30: an order deleted meanwhile (on another phone) is explained; acknowledging refreshes the list. */
    @Test
    public void orderDeletedElsewhereIsExplained() {
        Session.logInMerchant();
        Activity orders = OrderSteps.openOrders(COMPLETED);
        View all = listPage(orders);
        // The order is deleted through the API beforehand, so the app's own delete finds it
        // already gone.
        Session.call("answered", reply -> OrderListApi.requestDeleteOrder(COMPLETED, reply));

        tapAction(all, COMPLETED, "Delete");
        answer(true);
        waitForDialog("This order has already been deleted");
        // Until the refusal is acknowledged, the list still shows the stale row.
        assertTrue(texts(all).contains(COMPLETED));
        answer(true);
        assertTrue(Host.waitUntil(() -> !texts(all).contains(COMPLETED), 10000));
    }

    /** J30: without a live session the list sends the user to the login screen. */
    @Test
    public void listNeedsALogin() {
        // No login happens here, so the session is not live.
        Ui.openLink("wanchongpets://orderList");
        assertTrue(Host.waitUntil(() -> Host.current() instanceof LoginActivity, 10000));
    }

    /** J30: "Pay" asks /placeorder/tobePay/ for the order and opens the pay screen with what is owed. */
    @Test
    public void unpaidOrderIsPaidFromTheList() {
        Session.logInMerchant();
        String placed = OrderSteps.placeOrder("1001", "10011", 2);
        Activity orders = OrderSteps.openOrders(placed);

        tapAction(listPage(orders), placed, "Pay");
        assertTrue(Host.waitUntil(() -> Host.current() instanceof MYPayActivity, 10000));
        // The pay screen shows what is owed: 2 × ¥89 = ¥178.
        waitForTexts(Host.current(), "¥178", "Alipay");
    }

    /** J30: an order that can no longer be paid (cancelled meanwhile) gets the server's reason; its button refreshes the list. */
    @Test
    public void orderThatCantBePaidSaysWhy() {
        Session.logInMerchant();
        String placed = OrderSteps.placeOrder("1001", "10011", 2);
        Activity orders = OrderSteps.openOrders(placed);
        View all = listPage(orders);
        // Cancelling through the API first makes the order unpayable by the time Pay is tapped.
        Session.call("answered", reply -> OrderListApi.requestCancelOrder(placed, "", reply));

        tapAction(all, placed, "Pay");
        waitForDialog("This order can't be paid any more");
        answer(true);
        waitForTexts(all, "Cancelled");
        // The list is still on top, so no pay screen opened.
        assertTrue(Host.current() instanceof OrderListActivity);
    }

    /** J30: "Buy again" puts the order's products back into the cart and opens it. */
    @Test
    public void boughtAgainIntoTheCart() {
        Session.logInMerchant();
        Activity orders = OrderSteps.openOrders(SHIPPED);
        View all = listPage(orders);

        tapAction(all, SHIPPED, "Buy again");
        assertTrue(Host.waitUntil(() -> Host.current() instanceof CartActivity, 10000));
        Activity cart = Host.current();
        // "Settle (6)" counts the quantities put back in the cart: 2 + 4.
        waitForTexts(cart, "Freeze-dried Beef Treats 100g", "Chicken Wet Dog Food 400g", "Settle (6)");
    }

    /** J30: products that are off sale stay out of the cart, and the user is told before the cart opens. */
    @Test
    public void productsOffSaleAreNotBoughtAgain() {
        Session.logInMerchant();
        Activity orders = OrderSteps.openOrders(COMPLETED);
        View all = listPage(orders);

        tapAction(all, COMPLETED, "Buy again");
        // The dialog comes before the cart opens, while the list is still current, as the next
        // line checks.
        waitForDialog("Stainless Steel Pet Bowl is no longer available and stayed out of your cart");
        assertTrue(Host.current() instanceof OrderListActivity);
        answer(true);
        assertTrue(Host.waitUntil(() -> Host.current() instanceof CartActivity, 10000));
        // Only the single salmon food is settled; the two bowls that are off sale stay out.
        waitForTexts(Host.current(), "Salmon Adult Dog Food 2kg", "Settle (1)");
        assertFalse(Host.visibleTexts(Host.current()).contains("Stainless Steel Pet Bowl"));
    }
}
