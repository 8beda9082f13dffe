/*
 * Tests of checkout, from Settle or the buy button through placing the order, paying by balance
 * with an SMS code, coupons, the invoice and the product list. Most start from checkoutOf, which
 * leaves a merchant with two Salmon bags on a loaded CheckOutActivity. Cart changes and reading
 * back the sent SMS code go straight to the backend through Session, ShoppingApi and
 * BackendServer; everything else is driven through the screens. Each action is followed by a wait
 * for texts, a screen or a condition, because the screens update only after the server replies.
 */
package com.pritavel.shop.cart;

import static com.pritavel.shop.cart.CartSteps.cartPage;
import static com.pritavel.shop.cart.CartSteps.checkoutOf;
import static com.pritavel.shop.cart.CartSteps.payScreen;
import static com.pritavel.shop.host.Ui.waitForTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.address.activity.AddressListActivity;
import com.pritavel.shop.activities.common.activity.HomeActivity;
import com.pritavel.shop.activities.shopping.shoppcart.activity.CheckOutActivity;
import com.pritavel.shop.activities.shopping.shoppcart.activity.CheckOutProductListActivity;
import com.pritavel.shop.activities.shopping.shoppcart.activity.InvoiceInputActivity;
import com.pritavel.shop.activities.shopping.shoppcart.activity.MYPayActivity;
import com.pritavel.shop.activities.shopping.shoppcart.activity.PaySuccessActivity;
import com.pritavel.shop.activities.shopping.shoppcart.activity.UseCouponActivity;
import com.pritavel.shop.api.descriptions.ShoppingApi;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.host.Ui;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/** J24 placing the order (balance with its SMS code), J25 coupons, J26 the invoice, J27 the product list. */
@Config(qualifiers = "h1000dp")
public class CheckoutTest extends AppTest {

    /** J24: "Pay now" places the order (/placeorder/doorder/): the pay screen shows it, and its rows leave the cart. */
    @Test
    public void placingTheOrderOpensPayment() {
        Activity pay = payScreen();
        waitForTexts(pay, "Order placed", "Order number: S100010001", "¥178", "Alipay", "WeChat Pay");

        // Back from the pay screen lands on home, whose cart is empty because the ordered rows
        // were removed.
        Activity home = Host.back();
        assertTrue(home instanceof HomeActivity);
        waitForTexts(cartPage(home), "Your cart is empty");
    }

    /** J24: another address picked at checkout becomes the cart's area (/cart/address_temp/) and the checkout reloads with it. */
    @Test
    public void addressPickedAtCheckoutReloadsIt() {
        Activity checkout = checkoutOf("1001", "10011", 2);
        // Li Lei is the address the checkout opens with.
        waitForTexts(checkout, "Li Lei");
        checkout.findViewById(R.id.address_relativeLayout).performClick();
        Activity list = Host.run(300);
        assertEquals(AddressListActivity.class, list.getClass());
        waitForTexts(list, "Han Meimei");
        // The edit_address control in Han Meimei's row picks her address and closes the list.
        Ui.inRow(list.getWindow().getDecorView(), "Han Meimei", R.id.edit_address).performClick();
        Ui.waitFor("list closed", () -> Host.current() == checkout);
        waitForTexts(checkout, "Han Meimei", "13900000001");
        // The reloaded checkout must show only the new address.
        assertFalse(Ui.texts(checkout.getWindow().getDecorView()).contains("Li Lei"));
    }

    /** J24: the balance pays after its SMS code; when it covers the order, payment is skipped. */
    @Test
    public void balancePaysAfterTheSmsCode() {
        Session.logInMerchant();
        // One litter in the replace cart makes an order of ¥50, which the ¥58.5 balance covers.
        CartSteps.addToReplaceCart("1004", "10041", 1);
        Activity home = CartSteps.openCartTab();
        Ui.tap(home, "Replacement (1)");
        // Replace (1) settles the replace cart into the checkout.
        Ui.tap(cartPage(home), "Replace (1)");
        Activity checkout = Ui.waitForScreen(CheckOutActivity.class);
        waitForTexts(checkout, "Confirm replacement order", "Balance: ¥58.5 available", "¥50");

        // Turning the balance on deducts the full ¥50, leaving ¥0 to pay.
        checkout.findViewById(R.id.balanceSwitchBtn).performClick();
        waitForTexts(checkout, "-¥50", "¥0");
        Ui.tap(checkout, "Pay now");
        // Pay now first asks for a code; codeDialog waits until the tip shows the masked number
        // the code was sent to.
        Dialog codeDialog = codeDialog();
        assertEquals("A code was sent to 138****0000.",
                ((TextView) codeDialog.findViewById(R.id.errortip)).getText().toString());
        // The code comes from the SMS the backend recorded for that number; stripping non-digits
        // leaves only the code.
        String sms = BackendServer.get().lastSms("13800000000");
        ((TextView) codeDialog.findViewById(R.id.code)).setText(sms.replaceAll("\\D", ""));
        codeDialog.findViewById(R.id.confirm).performClick();

        // With ¥0 left the pay screen is skipped, and the success page shows Paid ¥0.
        waitForTexts(Ui.waitForScreen(PaySuccessActivity.class), "Payment successful", "Paid ¥0");
    }

    /** J24: wrong codes are counted; the third locks balance payment, and a new code is then refused. */
    @Test
    public void wrongCodesLockTheBalance() {
        Activity checkout = checkoutOf("1001", "10011", 2);
        checkout.findViewById(R.id.balanceSwitchBtn).performClick();
        Ui.tap(checkout, "Pay now");
        Dialog codeDialog = codeDialog();
        TextView tip = (TextView) codeDialog.findViewById(R.id.errortip);
        String code = BackendServer.get().lastSms("13800000000").replaceAll("\\D", "");
        // Picks a code sure to be wrong: 000000, or 111111 if 000000 happens to be the real one.
        String wrong = code.equals("000000") ? "111111" : "000000";

        ((TextView) codeDialog.findViewById(R.id.code)).setText(wrong);
        codeDialog.findViewById(R.id.confirm).performClick();
        // The same wrong code is submitted each time; three tries are allowed, so the tip shows 2
        // left, then 1, then the lock.
        Ui.waitFor("two tries left", () -> "Wrong code, 2 tries left.".equals(tip.getText().toString()));
        codeDialog.findViewById(R.id.confirm).performClick();
        Ui.waitFor("one try left", () -> "Wrong code, 1 try left.".equals(tip.getText().toString()));
        codeDialog.findViewById(R.id.confirm).performClick();
        // The lock message appears in errordesc, not errortip, and must be visible.
        TextView message = (TextView) codeDialog.findViewById(R.id.errordesc);
        Ui.waitFor("locked", () -> message.isShown()
                && "Wrong code 3 times: balance payment is locked.".equals(message.getText().toString()));
        // Locking keeps the user on the checkout.
        assertTrue(Host.current() instanceof CheckOutActivity);

        // After the lock message is confirmed, a new Pay now asks for another code, and the dialog
        // shows the lock refusal instead.
        codeDialog.findViewById(R.id.confirm).performClick();
        Ui.tap(checkout, "Pay now");
        Ui.waitFor("new code refused", () -> {
            // The refusal dialog may not be built yet, so a missing errordesc counts as not yet.
            TextView refusal = (TextView) Ui.dialog().findViewById(R.id.errordesc);
            return refusal != null && "Balance payment is locked after too many wrong codes.".equals(refusal.getText().toString());
        });
    }

    /** The balance code dialog, once /balance/getCode/ has answered and it shows what was sent. */
    private static Dialog codeDialog() {
        // The dialog can be up before the server's answer fills errortip; waiting for non-empty
        // text avoids reading it too early.
        Ui.waitFor("code dialog", () -> {
            TextView tip = (TextView) Ui.dialog().findViewById(R.id.errortip);
            return tip != null && tip.getText().length() > 0;
        });
        return Ui.dialog();
    }

    /** J24: if the cart changed after checkout opened, placing the order shows the server's alert and stays. */
    @Test
    public void placingAnOrderTheServerRefusesShowsItsAlert() {
        Activity checkout = checkoutOf("1001", "10011", 2);
        // Deletes the Salmon row behind the open checkout, keyed as saleItemId-sku, so the order
        // no longer matches the cart.
        Session.call("row deleted elsewhere",
                reply -> ShoppingApi.deleteProductInShoppingCart(ShoppingApi.ShopCartType.normal, "1001-10011", reply));
        Ui.tap(checkout, "Pay now");
        Ui.waitFor("alert", () -> Ui.texts(Ui.dialog().getWindow().getDecorView())
                .contains("Please check the products you want to buy"));
        // The alert comes in a dialog, and the checkout stays on top.
        assertTrue(Host.current() instanceof CheckOutActivity);
    }

    /** J24: a seckill item bought from its page checks out at its seckill price, and /seckill/doorder/ places it. */
    @Test
    public void seckillOrderIsPlacedAtTheSeckillPrice() {
        Session.logInMerchant();
        // Item 1003's page offers "Go immediately", which goes straight to checkout without the
        // cart.
        Host.open(new Intent(Intent.ACTION_VIEW, Uri.parse("wanchongpets://productDetail?id=1003")));
        Activity page = Host.current();
        waitForTexts(page, "Go immediately");
        Ui.tap(page, "Go immediately");
        Activity checkout = Ui.waitForScreen(CheckOutActivity.class);
        // The checkout shows both ¥29 and ¥39; the placed order's amount must be ¥39.
        waitForTexts(checkout, "Pay", "Li Lei", "1 items", "¥29", "¥39");

        Ui.tap(checkout, "Pay now");
        waitForTexts(Ui.waitForScreen(MYPayActivity.class), "Order placed", "¥39");
    }

    /** J25: the coupon row lists the usable coupons; the one applied comes off the amount to pay and the order. */
    @Test
    public void couponComesOffTheOrder() {
        Activity checkout = checkoutOf("1001", "10011", 3);
        // Three bags: 3 × ¥89 = ¥267, less the ¥10 promotion, is ¥257.
        waitForTexts(checkout, "Coupons: 1 available", "Use a coupon", "¥257");
        Activity coupons = Ui.tap(checkout, "Use a coupon");
        assertEquals(UseCouponActivity.class, coupons.getClass());
        waitForTexts(coupons, "For: All self-run products", "¥20");

        coupons.findViewById(R.id.ok).performClick();
        // ok with no coupon chosen is refused by the app's own toast, compared word for word.
        assertEquals("还没有选择代金券!", ShadowToast.getTextOfLatestToast());
        // Tapping the coupon's row chooses it, and ok then closes the screen.
        Ui.tap(coupons, "For: All self-run products");
        coupons.findViewById(R.id.ok).performClick();
        // Accepting finishing or destroyed covers both stages of the screen closing.
        Ui.waitFor("coupon applied", () -> coupons.isFinishing() || coupons.isDestroyed());
        // ¥257 − ¥20 = ¥237, which the pay screen carries on.
        waitForTexts(checkout, "20 off with coupon", "-¥20", "¥237");

        Ui.tap(checkout, "Pay now");
        waitForTexts(Ui.waitForScreen(MYPayActivity.class), "¥237");
    }

    /** J25 rule: a coupon whose minimum the order doesn't reach is listed, but a tap on its row doesn't choose it. */
    @Test
    public void couponBelowItsMinimumIsNotChosen() {
        checkoutOf("1001", "10011", 2);
        // Opens the coupon screen directly with a price extra of 178, the two-bag order; in the
        // three-bag test the same coupon is chosen.
        Activity coupons = Host.open(new Intent(Host.app(), UseCouponActivity.class).putExtra("price", 178f));
        waitForTexts(coupons, "For: All self-run products");
        Ui.tap(coupons, "For: All self-run products");
        coupons.findViewById(R.id.ok).performClick();
        // The tap chose nothing, so ok gives the same no-coupon toast.
        assertEquals("还没有选择代金券!", ShadowToast.getTextOfLatestToast());
    }

    /** J26: a personal invoice needs a title; the one saved shows on the checkout's invoice row. */
    @Test
    public void invoiceTitleComesBack() {
        Activity checkout = checkoutOf("1001", "10011", 2);
        Activity invoice = Ui.tap(checkout, "Invoice");
        assertEquals(InvoiceInputActivity.class, invoice.getClass());
        Ui.tap(invoice, "Personal");
        // Personal shows the title field, whose id is updateNickName.
        assertTrue(invoice.findViewById(R.id.updateNickName).isShown());
        Ui.tap(invoice, "Save");
        // Saving an empty title is refused by a toast, and the screen stays open.
        assertEquals("Please enter the invoice title", ShadowToast.getTextOfLatestToast());

        Ui.type(invoice, R.id.updateNickName, "Happy Paws Ltd");
        Ui.tap(invoice, "Save");
        // A saved title closes the invoice screen at once, so this is asserted without waiting.
        assertTrue(invoice.isFinishing() || invoice.isDestroyed());
        waitForTexts(checkout, "Happy Paws Ltd");
    }

    /** J27: the product pictures open the list of every product being checked out. */
    @Test
    public void productListShowsEveryProduct() {
        Activity checkout = checkoutOf("1001", "10011", 2);
        View products = checkout.findViewById(R.id.product_relativeLayout);
        products.performClick();
        // The list opens on top within 300 ms.
        Activity list = Host.run(300);
        assertEquals(CheckOutProductListActivity.class, list.getClass());
        waitForTexts(list, "All products", "Salmon Adult Dog Food 2kg");
    }
}
