package com.pritavel.shop.orders;

import static com.pritavel.shop.host.Ui.tap;
import static com.pritavel.shop.host.Ui.waitForTexts;
import static com.pritavel.shop.orders.OrderSteps.COMPLETED;
import static com.pritavel.shop.orders.OrderSteps.SHIPPED;
import static com.pritavel.shop.orders.OrderSteps.listPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.pritavel.shop.R;

import com.pritavel.shop.activities.account.order.activity.LogisticsActivity;
import com.pritavel.shop.activities.account.order.activity.OrderDetailActivity;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.host.Ui;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** J32: an order's details; J33: its logistics, from the details and from a wanchongpets://logisticTrace link. */
@Config(qualifiers = "h2000dp")
public class OrderDetailTest extends AppTest {

    /** The details of the order, as a tap on its row of the list opens them. */
    private static Activity openDetail(String code) {
        // Login must come first, because without a live session the list link leads to the login
        // screen instead.
        Session.logInMerchant();
        Activity orders = Ui.openLink("wanchongpets://orderList");
        View all = listPage(orders);
        // The list fills only after its request answers, so the code must be on screen before the
        // tap by text can find its row.
        waitForTexts(all, code);
        Activity detail = tap(all, code);
        // tap returns whatever activity is on top afterwards, so checking its class catches a tap
        // that opened something other than the detail.
        assertEquals(OrderDetailActivity.class, detail.getClass());
        return detail;
    }

    /** J32: the order's number (copied by its button), address, products and totals. */
    @Test
    public void detailShowsTheOrder() {
        Activity detail = openDetail(SHIPPED);
        // The paid total is the last text in the expected list, so waiting for it means the detail
        // has loaded before all its texts are compared.
        waitForTexts(detail, "Paid: ¥138");
        // The expected texts follow screen order, so a layout change fails the comparison. Worked
        // totals: 2 × ¥39 + 4 × ¥12.5 = ¥128 goods, plus ¥10 freight, gives ¥138 paid.
        assertEquals(Arrays.asList("Back", "Order details", "Order no.: " + SHIPPED, "Copy", "Track the package",
                "Delivery address", "Li Lei 13800000000\nGuangdong Shenzhen Nanshan Shekou Street 12 Harbour Road",
                "Freeze-dried Beef Treats 100g", "¥39", "x2", "Freight: ¥0", "Tax: ¥0",
                "Chicken Wet Dog Food 400g", "¥12.5", "x4", "Freight: ¥0", "Tax: ¥0",
                "Goods", "¥128", "Discount", "¥0", "Freight", "¥10", "Tax", "¥0", "Coupon", "¥0", "Balance used", "¥0",
                "Paid: ¥138"), Host.visibleTexts(detail));

        tap(detail, "Copy");
        // The clipboard holds the bare code, without the "Order no.: " prefix that the screen
        // shows.
        assertEquals(SHIPPED, clipboard());
        assertEquals("Order number copied", ShadowToast.getTextOfLatestToast());
    }

    /** J32: an order placed just now (not shipped) has no logistics row; its totals are what checkout charged. */
    @Test
    public void unshippedOrderHasNoLogistics() {
        // placeOrder needs the session, so the login happens here, and openDetail logs in once
        // more before opening the list.
        Session.logInMerchant();
        String placed = OrderSteps.placeOrder("1001", "10011", 2);
        Activity detail = openDetail(placed);
        // The total is 2 × ¥89 = ¥178, the same price the list test shows for this product.
        waitForTexts(detail, "Order no.: " + placed, "Salmon Adult Dog Food 2kg", "Paid: ¥178");
        assertFalse(Host.visibleTexts(detail).contains("Track the package"));
    }

    /** J33: the detail's logistics row shows the carrier, the waybill number (copied by its button) and the steps, newest first. */
    @Test
    public void logisticsFromTheDetail() {
        Activity detail = openDetail(SHIPPED);
        waitForTexts(detail, "Track the package");
        Activity logistics = tap(detail, "Track the package");
        assertEquals(LogisticsActivity.class, logistics.getClass());
        waitForTexts(logistics, "Carrier: SF Express");
        List<String> texts = Host.visibleTexts(logistics);
        // withoutTimes drops each step's timestamp, so the steps compare in order no matter when
        // the test runs.
        assertEquals(Arrays.asList("Back", "Logistics", "Carrier: SF Express", "Waybill no.: SF1029384756", "Copy",
                "Out for delivery in Nanshan", "Arrived at the Shenzhen Nanshan station", "Left the Guangzhou warehouse",
                "Picked up by SF Express"), OrderSteps.withoutTimes(texts));

        tap(logistics, "Copy");
        assertEquals("SF1029384756", clipboard());
        assertEquals("Waybill number copied", ShadowToast.getTextOfLatestToast());
    }

    /** J33: a wanchongpets://logisticTrace link opens the order's logistics; an order not shipped gets the error page. */
    @Test
    public void logisticsFromALink() {
        Session.logInMerchant();
        // The link names the completed order's child code and a packageId of 0. Without a tap from
        // the detail, the screen must load its data from these parameters alone.
        Activity logistics = Ui.openLink("wanchongpets://logisticTrace?id=" + COMPLETED + "&packageId=0");
        assertEquals(LogisticsActivity.class, logistics.getClass());
        waitForTexts(logistics, "Carrier: ZTO Express", "Waybill no.: ZT7788990011", "Signed for by Li Lei");

        String placed = OrderSteps.placeOrder("1001", "10011", 2);
        // This link has no packageId. It still opens the logistics screen, which then has to show
        // its error page.
        Activity unshipped = Ui.openLink("wanchongpets://logisticTrace?id=" + placed);
        assertEquals(LogisticsActivity.class, unshipped.getClass());
        // The error layout must exist in the view tree; the test polls for up to 10000 ms until it
        // is shown.
        assertTrue(Host.waitUntil(() -> unshipped.findViewById(R.id.page_view_network_error_layout).isShown(), 10000));
        assertEquals("This order has not been shipped yet", ShadowToast.getTextOfLatestToast());
        // With no waybill there is nothing to copy, so no Copy button is drawn.
        assertFalse(Host.visibleTexts(unshipped).contains("Copy"));
    }

    private static String clipboard() {
        // Reads the text the Copy buttons placed on the test app's system clipboard.
        ClipboardManager clipboard = (ClipboardManager) Host.app().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getText().toString();
    }
}
