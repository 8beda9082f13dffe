/*
 * Tests of the cart's delivery area and of what Settle leads to: checkout, login, or one of two
 * refusals. Each test logs a user in and builds the cart with openCart, which waits until the cart
 * page shows the product's Settle count. A refusal is proved in two ways: Ui.tap still returns
 * HomeActivity, so no new screen opened, and the latest toast holds the app's message.
 */
package com.pritavel.shop.cart;

import static com.pritavel.shop.cart.CartSteps.cartPage;
import static com.pritavel.shop.cart.CartSteps.checkoutOf;
import static com.pritavel.shop.cart.CartSteps.openCart;
import static com.pritavel.shop.host.Ui.waitForTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.address.activity.AddressListActivity;
import com.pritavel.shop.activities.account.register.activity.LoginActivity;
import com.pritavel.shop.activities.common.activity.HomeActivity;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.host.Ui;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J22 the cart's delivery area, J23 settling the cart. */
@Config(qualifiers = "h1000dp")
public class SettleTest extends AppTest {

    /** J22: the area row opens the address list; the address picked becomes the cart's area (/cart/address_temp/). */
    @Test
    public void areaRowPicksTheDeliveryArea() {
        Session.logInMerchant();
        Activity home = openCart("1001", "10011", 2);
        // Guangdong is the merchant's current area, shown on the area row.
        waitForTexts(cartPage(home), "Guangdong");

        Activity list = Ui.tap(cartPage(home), "Guangdong");
        assertEquals(AddressListActivity.class, list.getClass());
        waitForTexts(list, "Han Meimei");
        Ui.inRow(list.getWindow().getDecorView(), "Han Meimei", R.id.edit_address).performClick();
        // Picking an address closes the list back to home, and the area row then shows the new
        // area.
        Ui.waitForScreen(HomeActivity.class);
        waitForTexts(cartPage(home), "Beijing");
    }

    /** J23: settling opens the checkout of the checked rows (/placeorder/checkout/) with the area's address. */
    @Test
    public void settleOpensCheckout() {
        Activity checkout = checkoutOf("1001", "10011", 2);
        // Li Lei and 13800000000 are the area's address; 2 items at ¥89 make ¥178, with the ¥10
        // promotion shown as -¥10.
        waitForTexts(checkout, "Confirm order", "Li Lei", "13800000000", "2 items", "¥178", "-¥10", "¥10");
    }

    /** J23: a logged-out user who settles goes to login, and no checkout opens. */
    @Test
    public void settleLoggedOutGoesToLogin() {
        Session.logInMerchant();
        Activity home = openCart("1001", "10011", 2);
        // The cart is already on screen, so clearing the user afterwards makes Settle the first
        // action to meet the logged-out state.
        CurrentUserApi.clearCurrentUser();
        Activity next = Ui.tap(cartPage(home), "Settle (2)");
        assertEquals(LoginActivity.class, next.getClass());
    }

    /** J23: below the minimum order the cart offers Buy Together and refuses to settle. */
    @Test
    public void settleBelowTheMinimumIsRefused() {
        Session.logInMerchant();
        Activity home = openCart("1002", "10021", 1);
        // A single Kitten bag at ¥65 is below the minimum order, so the Buy Together hint shows.
        waitForTexts(cartPage(home), "Below the minimum order: add more from Buy Together");
        Activity next = Ui.tap(cartPage(home), "Settle (1)");
        assertTrue(next instanceof HomeActivity);
        // The app's toast text is compared word for word.
        assertEquals("订单金额不足起订量，不能结算", ShadowToast.getTextOfLatestToast());
    }

    /** J23: without a delivery area (a user with no address) settling is refused. */
    @Test
    public void settleWithoutAreaIsRefused() {
        // This account has no address, so its cart has no delivery area.
        Session.logIn("13800000003", "shop1234");
        Activity home = openCart("1001", "10011", 2);
        Activity next = Ui.tap(cartPage(home), "Settle (2)");
        assertTrue(next instanceof HomeActivity);
        assertEquals("配送区域不得为空!", ShadowToast.getTextOfLatestToast());
    }
}
