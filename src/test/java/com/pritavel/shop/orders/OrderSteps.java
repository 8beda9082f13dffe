/*
 * Shared steps for the order-area tests: the fixed order codes, placing an order through the app's
 * API classes, opening the list from the Me tab, and waiting for list pages to load. In the list,
 * one order spans several ListView rows: a row holding its code, then product rows, then a row
 * whose orderlist_item_bottom holds the actions. tapAction and orderTexts walk the rows from the
 * code's row to that action row. A ListView keeps children only for rows laid out on screen, so an
 * order below the fold is not found. The tests' tall h2000dp screen keeps the rows in view.
 */
package com.pritavel.shop.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.pritavel.pet.model.shoppcart.CheckOutType;
import com.pritavel.pet.model.shoppcart.CreateOrderParam;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.order.activity.OrderListActivity;
import com.pritavel.shop.activities.common.activity.HomeTab;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.ShoppingApi;
import com.pritavel.shop.api.dto.shoppcart.OrderCreateInfo;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.host.Ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps of the orders area's tests. The merchant of the data file has a shipped order
 * (SO2024050012: 2 beef treats, 4 wet dog food) and a completed one (SO2024040007: 1 salmon dog
 * food, 2 steel bowls that are off sale now).
 */
final class OrderSteps {

    /**
     * These are child order codes, the parent code plus "-1", which is how placeOrder builds its
     * codes too.
     */
    static final String SHIPPED = "SO2024050012-1";
    static final String COMPLETED = "SO2024040007-1";

    private OrderSteps() {
    }

    /**
     * Puts the product in the merchant's cart and places the order through the app's API classes,
     * as the checkout screen does (address 1, no coupon); returns the child order's code.
     */
    static String placeOrder(String saleItemId, String sku, int quantity) {
        Session.addToCart(saleItemId, sku, quantity);
        CreateOrderParam param = new CreateOrderParam();
        param.address_id = "1";
        param.coupon_code_list = new ArrayList<>();
        // The anonymous delegate can't assign a local variable, so it writes into this one-element
        // array instead.
        final String[] code = new String[1];
        ShoppingApi.requestPlaceorderDoorder(CheckOutType.normal, param, new ApiBaseDelegate<OrderCreateInfo>() {
            @Override
            public void onRequestSuccess(OrderCreateInfo info) {
                // The child code is built from the parent code. For the shipped order,
                // SO2024050012 becomes SO2024050012-1, which matches SHIPPED.
                code[0] = info.content.super_order_code + "-1";
            }

            // Nothing is done on finish. If the request fails, code[0] stays null and the wait
            // below fails after 10000 ms with "order placed".
            @Override
            public void onRequestFinish() {
            }
        });
        assertTrue("order placed", Host.waitUntil(() -> code[0] != null, 10000));
        return code[0];
    }

    /** The Me tab's "orders" entry: the order list, once its page shows these texts. */
    static Activity openOrders(String... shown) {
        Activity home = Ui.homeTab(HomeTab.Me);
        // The orders entry may not exist or be shown until the Me tab has laid out, so both are
        // checked before the tap.
        Ui.waitFor("Me tab shown", () -> home.findViewById(R.id.goto_order) != null && home.findViewById(R.id.goto_order).isShown());
        Activity orders = Ui.tap(home, R.id.goto_order);
        assertEquals(OrderListActivity.class, orders.getClass());
        // The list is returned only once its first page shows every text given.
        Ui.waitForTexts(listPage(orders), shown);
        return orders;
    }

    /** The order list's page on screen. */
    static View listPage(Activity orders) {
        return Ui.page(orders, R.id.mOrderViewPage);
    }

    /** Taps the status tab with this title; returns its page once loaded. */
    static View tab(Activity orders, String title) {
        Ui.tap(orders.findViewById(R.id.switch_header), title);
        View page = listPage(orders);
        waitUntilLoaded(page);
        return page;
    }

    /** Waits until the list page has answered (its loading page gone). */
    static void waitUntilLoaded(View page) {
        // The loading page shows "Loading…". Once that is gone, a further 100 ms lets the rows lay
        // out before they are read.
        assertTrue("list loaded", Host.waitUntil(() -> !Ui.texts(page).contains("Loading…"), 10000));
        Host.run(100);
    }

    /**
     * Taps the button with this text of the order with this (child) code: the rows of an order run
     * from its header to the row of its actions.
     */
    static void tapAction(View page, String code, String button) {
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.mOrderList)).getRefreshableView();
        boolean inOrder = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The |= keeps inOrder true once the code's row has been seen, so every later row is
            // searched for the button. Rows before the order never are.
            inOrder |= Ui.find(row, code) != null;
            View action = inOrder ? Ui.find(row.findViewById(R.id.orderlist_item_bottom), button) : null;
            if (action != null) {
                action.performClick();
                // 300 ms lets the click's dialog or new screen appear before the caller checks for
                // it.
                Host.run(300);
                return;
            }
        }
        // The failure message lists the page's texts, to show what was on screen instead.
        throw new AssertionError("no " + button + " for " + code + " in " + Ui.texts(page));
    }

    /** The texts the order with this code shows in the list, from its header to its actions. */
    static List<String> orderTexts(View page, String code) {
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.mOrderList)).getRefreshableView();
        List<String> texts = new ArrayList<>();
        boolean inOrder = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            inOrder |= Ui.find(row, code) != null;
            if (inOrder) {
                texts.addAll(Ui.texts(row));
                View bottom = row.findViewById(R.id.orderlist_item_bottom);
                // Only an action row that is shown ends the order; an action area that exists but
                // is hidden lets collection go on.
                if (bottom != null && bottom.isShown()) {
                    return texts;
                }
            }
        }
        // If no shown action row follows, everything from the code's row to the end is returned.
        // If the code is never found, the list is empty.
        return texts;
    }

    /** The texts without times (orders and parcel steps are timed by the phone's clock). */
    static List<String> withoutTimes(List<String> texts) {
        List<String> list = new ArrayList<>(texts);
        // Only texts that are exactly a yyyy-MM-dd HH:mm:ss timestamp are dropped; texts with
        // other words around a time stay.
        list.removeIf(t -> t.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        return list;
    }
}
