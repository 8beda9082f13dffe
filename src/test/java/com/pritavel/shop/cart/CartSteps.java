package com.pritavel.shop.cart;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.pritavel.shop.R;
import com.daimajia.swipe.SwipeLayout;
import com.pritavel.shop.activities.common.activity.HomeActivity;
import com.pritavel.shop.basemodule.adapter.BaseFragmentPagerAdapter;
import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.ProductApi;
import com.pritavel.shop.activities.shopping.shoppcart.activity.CheckOutActivity;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.modules.widget.CommonHeader;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Steps of the cart area's tests: the Cart tab, texts on screen, taps, dialogs. */
final class CartSteps {

    private CartSteps() {
    }

    /** Opens home and taps the Cart tab; returns home. */
    static Activity openCartTab() {
        Activity home = Host.open(new Intent(Host.app(), HomeActivity.class));
        TabWidget tabs = (TabWidget) home.findViewById(android.R.id.tabs);
        tabs.getChildTabViewAt(2).performClick();
        Host.run(300);
        return home;
    }

    /** The page of the Cart tab's pager on screen (a ShoppingCartListViewFragment's view). */
    static View cartPage(Activity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        BaseFragmentPagerAdapter adapter = (BaseFragmentPagerAdapter) pager.getAdapter();
        return adapter.getExistingFragment(pager.getCurrentItem()).getView();
    }

    /** The cart row (its swipe layout) showing the product name. */
    static SwipeLayout row(View page, String name) {
        View view = find(page, name);
        assertNotNull("a row of " + name + " in " + texts(page), view);
        while (!(view instanceof SwipeLayout)) {
            view = (View) view.getParent();
        }
        return (SwipeLayout) view;
    }

    /** Waits until the view shows all of the texts. */
    static void waitForTexts(View root, String... texts) {
        boolean shown = Host.waitUntil(() -> texts(root).containsAll(Arrays.asList(texts)), 10000);
        assertTrue("shown: " + String.join(", ", texts) + " in " + texts(root), shown);
    }

    /**
     * Lets the real clock pass the app's 500 ms guard between two cart changes
     * (ShoppingApi's add / select throttle).
     */
    static void pauseBetweenCartChanges() {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Taps the row of the dialog's list that shows the text. */
    static void pickInDialog(String text) {
        ListView list = (ListView) dialog().findViewById(R.id.listview_dialog);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, list);
            if (itemTexts(item).contains(text)) {
                list.getOnItemClickListener().onItemClick(list, item, i, i);
                Host.run(100);
                return;
            }
        }
        throw new AssertionError("no item " + text + " in the dialog");
    }

    static void waitFor(String what, BooleanSupplier condition) {
        assertTrue(what, Host.waitUntil(condition, 10000));
    }

    /** Waits until the screen shows all of the texts. */
    static void waitForTexts(Activity activity, String... texts) {
        boolean shown = Host.waitUntil(() -> shows(activity, texts), 10000);
        assertTrue("shown: " + String.join(", ", texts) + " in " + Host.visibleTexts(activity), shown);
    }

    static boolean shows(Activity activity, String... texts) {
        List<String> visible = Host.visibleTexts(activity);
        for (String text : texts) {
            if (!visible.contains(text)) {
                return false;
            }
        }
        return true;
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
        if (!view.isShown()) {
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

    /** The texts of a list item that is not on screen (views not hidden, top to bottom). */
    private static List<String> itemTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(itemTexts(group.getChildAt(i)));
            }
        }
        return texts;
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

    /** The dialog on screen (the latest one shown and not dismissed). */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", dialog);
        assertTrue("dialog showing", dialog.isShowing());
        return dialog;
    }

    /** Adds a product to the replace cart through ProductApi, as the replacement buy button does. */
    static void addToReplaceCart(String saleItemId, String sku, int quantity) {
        final boolean[] done = new boolean[1];
        ProductApi.requestReplaceAddCart(saleItemId, "0", sku, quantity, new ApiBaseDelegate<BaseDTO>() {
            @Override
            public void onRequestSuccess(BaseDTO dto) {
            }

            @Override
            public void onRequestFinish() {
                done[0] = true;
            }
        });
        assertTrue("replace cart answered", Host.waitUntil(() -> done[0], 10000));
    }

    /** The title of the screen's CommonHeader. */
    static String headerTitle(Activity activity) {
        CommonHeader header = (CommonHeader) activity.findViewById(R.id.commonHeader);
        return header.getTitleTextView().getText().toString();
    }

    /** Logs in the merchant, puts the product in the cart and settles it: the checkout screen. */
    static Activity checkoutOf(String saleItemId, String sku, int quantity) {
        Session.logInMerchant();
        Session.addToCart(saleItemId, sku, quantity);
        Activity home = openCartTab();
        waitForTexts(cartPage(home), "Settle (" + quantity + ")");
        tapText(cartPage(home), "Settle (" + quantity + ")");
        waitFor("checkout opened", () -> Host.current() instanceof CheckOutActivity);
        Activity checkout = Host.current();
        waitForTexts(checkout, "Pay now");
        return checkout;
    }

    /** Sends the result the finished screen set back to the screen that started it, as the system does. */
    static void deliverResult(Activity caller, Activity finished) {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("a screen started for a result", request);
        shadowOf(caller).receiveResult(request.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Host.run(300);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the OptionDialog's positive button. */
    static void confirm() {
        dialog().findViewById(R.id.button_dialog_positive).performClick();
        Host.run(300);
    }
}
