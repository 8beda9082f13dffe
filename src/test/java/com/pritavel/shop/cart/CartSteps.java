/*
 * Shared steps for the cart tests build cart state through Session or ProductApi, then drive the
 * screens through Ui and wait on visible texts before returning an activity. The steps chain:
 * payScreen goes through checkoutOf, which logs in the merchant and calls openCart, which calls
 * openCartTab. Each step waits for a text that proves its screen has loaded, so the next step
 * never acts on a half-loaded page. openCart and addToReplaceCart assume a user is already logged
 * in.
 */
package com.pritavel.shop.cart;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.common.activity.HomeTab;
import com.pritavel.shop.activities.shopping.shoppcart.activity.CheckOutActivity;
import com.pritavel.shop.activities.shopping.shoppcart.activity.MYPayActivity;
import com.pritavel.shop.api.descriptions.ProductApi;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.host.Ui;

/** Steps of the cart area's tests: the Cart tab's page and rows, the replace cart, the way to checkout and to the pay screen. */
final class CartSteps {

    /**
     * Holds only static steps and is never instantiated.
     */
    private CartSteps() {
    }

    /** Opens home and taps the Cart tab; returns home. */
    static Activity openCartTab() {
        return Ui.homeTab(HomeTab.Cart);
    }

    /** The page of the Cart tab's pager on screen (a ShoppingCartListViewFragment's view). */
    static View cartPage(Activity activity) {
        return Ui.page(activity, R.id.view_pager);
    }

    /** The cart row (its swipe layout) showing the product name. */
    static SwipeLayout row(View page, String name) {
        // Ui.find returns the view that bears the text, usually a label deep inside the row; the
        // assertion lists every text on the page, so a miss shows what was there.
        View view = Ui.find(page, name);
        assertNotNull("a row of " + name + " in " + Ui.texts(page), view);
        // Climbs the parents to the nearest SwipeLayout, so the name must sit inside one;
        // otherwise the climb runs off the top of the tree and throws instead of failing the
        // assertion.
        while (!(view instanceof SwipeLayout)) {
            view = (View) view.getParent();
        }
        return (SwipeLayout) view;
    }

    /**
     * Lets the real clock pass the app's 500 ms guard between two cart changes
     * (ShoppingApi's add / select throttle).
     */
    static void pauseBetweenCartChanges() {
        try {
            // 550 ms clears the 500 ms guard with 50 ms to spare.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the test runner still sees the interruption.
            Thread.currentThread().interrupt();
        }
    }

    /** Adds a product to the replace cart through ProductApi, as the replacement buy button does. */
    static void addToReplaceCart(String saleItemId, String sku, int quantity) {
        Session.call("replace cart answered", reply -> ProductApi.requestReplaceAddCart(saleItemId, "0", sku, quantity, reply));
    }

    /** Puts the product in the cart of the user logged in and opens the Cart tab once it offers to settle; returns home. */
    static Activity openCart(String saleItemId, String sku, int quantity) {
        Session.addToCart(saleItemId, sku, quantity);
        Activity home = openCartTab();
        // "Settle (n)" counts the pieces in the checked rows, so callers should start from a cart
        // holding only this product; for example, quantity 2 waits for "Settle (2)".
        Ui.waitForTexts(cartPage(home), "Settle (" + quantity + ")");
        return home;
    }

    /** Logs in the merchant, puts the product in the cart and settles it: the checkout screen. */
    static Activity checkoutOf(String saleItemId, String sku, int quantity) {
        // checkoutOf logs in by itself, but openCart does not, so other callers of openCart log in
        // first.
        Session.logInMerchant();
        Activity home = openCart(saleItemId, sku, quantity);
        // Settle takes the checked rows to CheckOutActivity, and the "Pay now" text shows the
        // checkout has finished loading.
        Ui.tap(cartPage(home), "Settle (" + quantity + ")");
        Activity checkout = Ui.waitForScreen(CheckOutActivity.class);
        Ui.waitForTexts(checkout, "Pay now");
        return checkout;
    }

    /** The pay screen of a fresh order of two bags of dog food (¥178). */
    static Activity payScreen() {
        // Sale item 1001 with sku 10011, two bags at ¥89 each, gives the ¥178 asserted below.
        Activity checkout = checkoutOf("1001", "10011", 2);
        Ui.tap(checkout, "Pay now");
        Activity pay = Ui.waitForScreen(MYPayActivity.class);
        Ui.waitForTexts(pay, "Order placed", "¥178", "Alipay", "WeChat Pay");
        return pay;
    }
}
