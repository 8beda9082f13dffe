package com.pritavel.shop.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.shoppcart.CheckOutType;
import com.pritavel.pet.model.shoppcart.CreateOrderParam;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.order.activity.OrderListActivity;
import com.pritavel.shop.activities.common.activity.HomeActivity;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.ShoppingApi;
import com.pritavel.shop.api.dto.shoppcart.OrderCreateInfo;
import com.pritavel.shop.basemodule.adapter.BaseFragmentPagerAdapter;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.modules.widget.CommonHeader;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/**
 * Steps of the orders area's tests. The merchant of the data file has a shipped order
 * (SO2024050012: 2 beef treats, 4 wet dog food) and a completed one (SO2024040007: 1 salmon dog
 * food, 2 steel bowls that are off sale now).
 */
final class OrderSteps {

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
        final String[] code = new String[1];
        ShoppingApi.requestPlaceorderDoorder(CheckOutType.normal, param, new ApiBaseDelegate<OrderCreateInfo>() {
            @Override
            public void onRequestSuccess(OrderCreateInfo info) {
                code[0] = info.content.super_order_code + "-1";
            }

            @Override
            public void onRequestFinish() {
            }
        });
        assertTrue("order placed", Host.waitUntil(() -> code[0] != null, 10000));
        return code[0];
    }

    /** What the user does on another phone meanwhile, through the app's API classes; returns once answered. */
    static void elsewhere(Consumer<ApiBaseDelegate<BaseDTO>> call) {
        final boolean[] done = new boolean[1];
        call.accept(new ApiBaseDelegate<BaseDTO>() {
            @Override
            public void onRequestSuccess(BaseDTO dto) {
            }

            @Override
            public void onRequestFinish() {
                done[0] = true;
            }
        });
        assertTrue("answered", Host.waitUntil(() -> done[0], 10000));
    }

    /** The Me tab's "orders" entry: the order list. */
    static Activity openOrders() {
        Activity home = Host.open(new Intent(Host.app(), HomeActivity.class));
        ((TabWidget) home.findViewById(android.R.id.tabs)).getChildTabViewAt(3).performClick();
        assertTrue("Me tab shown", Host.waitUntil(() -> home.findViewById(R.id.goto_order) != null
                && home.findViewById(R.id.goto_order).isShown(), 10000));
        home.findViewById(R.id.goto_order).performClick();
        Activity orders = Host.run(300);
        assertEquals(OrderListActivity.class, orders.getClass());
        return orders;
    }

    /** Opens a wanchongpets:// link as a push or a web page does; returns the screen it leads to. */
    static Activity openLink(String link) {
        Host.open(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        return Host.run(300);
    }

    /** The title of the screen's CommonHeader. */
    static String headerTitle(Activity activity) {
        return ((CommonHeader) activity.findViewById(R.id.commonHeader)).getTitleTextView().getText().toString();
    }

    /** The pager page on screen (its fragment's view). */
    static View page(Activity activity, int pagerId) {
        ViewPager pager = (ViewPager) activity.findViewById(pagerId);
        BaseFragmentPagerAdapter adapter = (BaseFragmentPagerAdapter) pager.getAdapter();
        return adapter.getExistingFragment(pager.getCurrentItem()).getView();
    }

    /** The order list's page on screen. */
    static View listPage(Activity orders) {
        return page(orders, R.id.mOrderViewPage);
    }

    /** Taps the status tab with this title; returns its page once loaded. */
    static View tab(Activity orders, String title) {
        tapText(orders.findViewById(R.id.switch_header), title);
        View page = listPage(orders);
        waitUntilLoaded(page);
        return page;
    }

    /** Waits until the list page has answered (its loading page gone). */
    static void waitUntilLoaded(View page) {
        assertTrue("list loaded", Host.waitUntil(() -> !texts(page).contains("Loading…"), 10000));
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
            inOrder |= find(row, code) != null;
            View action = inOrder ? find(row.findViewById(R.id.orderlist_item_bottom), button) : null;
            if (action != null) {
                action.performClick();
                Host.run(300);
                return;
            }
        }
        throw new AssertionError("no " + button + " for " + code + " in " + texts(page));
    }

    /** The texts the order with this code shows in the list, from its header to its actions. */
    static List<String> orderTexts(View page, String code) {
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.mOrderList)).getRefreshableView();
        List<String> texts = new ArrayList<>();
        boolean inOrder = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            inOrder |= find(row, code) != null;
            if (inOrder) {
                collect(row, texts);
                View bottom = row.findViewById(R.id.orderlist_item_bottom);
                if (bottom != null && bottom.isShown()) {
                    return texts;
                }
            }
        }
        return texts;
    }

    /** The texts without times (orders and parcel steps are timed by the phone's clock). */
    static List<String> withoutTimes(List<String> texts) {
        List<String> list = new ArrayList<>(texts);
        list.removeIf(t -> t.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        return list;
    }

    /** Waits until the view shows all of the texts. */
    static void waitForTexts(View root, String... texts) {
        boolean shown = Host.waitUntil(() -> texts(root).containsAll(Arrays.asList(texts)), 10000);
        assertTrue("shown: " + Arrays.toString(texts) + " in " + texts(root), shown);
    }

    static void waitForTexts(Activity activity, String... texts) {
        waitForTexts(activity.getWindow().getDecorView(), texts);
    }

    /** Taps the shown view with this text (or its nearest clickable parent) and lets the app run. */
    static Activity tapText(View root, String text) {
        View view = find(root, text);
        assertNotNull("a view showing " + text + " in " + texts(root), view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return Host.run(300);
    }

    static Activity tapText(Activity activity, String text) {
        return tapText(activity.getWindow().getDecorView(), text);
    }

    /** The shown view with this text, or null. */
    static View find(View view, String text) {
        if (view == null || !view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown texts under the view, top to bottom. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The OptionDialog on screen (the latest shown and not dismissed), or null. */
    static Dialog optionDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && dialog.findViewById(R.id.text_dialog_message) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The message of the OptionDialog on screen, or null. */
    static String dialogMessage() {
        Dialog dialog = optionDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.text_dialog_message)).getText().toString();
    }

    /** Waits for an OptionDialog with this message. */
    static void waitForDialog(String message) {
        assertTrue("dialog " + message + ", not " + dialogMessage(),
                Host.waitUntil(() -> message.equals(dialogMessage()), 10000));
    }

    /** Taps the OptionDialog's positive (true) or negative button and lets the app run. */
    static Activity answer(boolean positive) {
        Dialog dialog = optionDialog();
        assertNotNull("a dialog", dialog);
        dialog.findViewById(positive ? R.id.button_dialog_positive : R.id.button_dialog_negative).performClick();
        return Host.run(500);
    }
}
