/*
 * Robolectric tests of the home screen's Cart tab and of the standalone cart screen. Each builds a
 * cart through Session and then checks the texts the page renders. Most share
 * openCartWithSalmonAndKitten, which fixes a known cart of two Salmon bags at ¥89 and one Kitten
 * bag at ¥65, so every later total can be worked out from it. Every click or synthesized touch is
 * followed by a wait for texts or a condition, because the page updates only after the server
 * answers.
 */
package com.pritavel.shop.cart;

import static com.pritavel.shop.cart.CartSteps.cartPage;
import static com.pritavel.shop.cart.CartSteps.row;
import static com.pritavel.shop.host.Ui.waitForTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.common.activity.HomeActivity;
import com.pritavel.shop.activities.shopping.shoppcart.activity.CartActivity;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.host.Ui;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J21 the Cart tab: rows, notice, totals, select, quantity, delete, promotion and gift, the empty cart. */
@Config(qualifiers = "h1000dp")
public class CartTest extends AppTest {

    /**
     * Product names as the rows show them; row() finds rows by these texts.
     */
    private static final String SALMON = "Salmon Adult Dog Food 2kg";
    private static final String KITTEN = "Chicken Kitten Food 1.5kg";

    private Activity openCartWithSalmonAndKitten() {
        Session.logInMerchant();
        Session.addToCart("1001", "10011", 2);
        Session.addToCart("1002", "10021", 1);
        Activity home = CartSteps.openCartTab();
        // Goods ¥243 = 2 × ¥89 + ¥65. The two Salmon bags meet "Buy 2 bags, save 10 yuan", so
        // Saved is ¥10 and To pay is ¥233. Settle counts pieces: 2 + 1 = 3.
        waitForTexts(cartPage(home), SALMON, KITTEN, "Goods ¥243", "Saved ¥10", "To pay: ¥233", "Settle (3)");
        return home;
    }

    private static String badge(Activity home) {
        TabWidget tabs = (TabWidget) home.findViewById(android.R.id.tabs);
        // Reads the count on the tab at index 2, the Cart tab (PayTest's keepShoppingGoesToTheCart
        // expects index 2 after going to the cart); the cast assumes that tab holds
        // tab_item_count2.
        return ((TextView) tabs.getChildTabViewAt(2).findViewById(R.id.tab_item_count2)).getText().toString();
    }

    /** J21: the tab lists the rows under their promotion with the notice and totals; + adds one through /cart/add/, totals and badge follow. */
    @Test
    public void cartTabShowsRowsAndQuantityFollows() {
        Activity home = openCartWithSalmonAndKitten();
        View page = cartPage(home);
        waitForTexts(page, "Orders paid before 16:00 leave the warehouse the same day.",
                "Discount", "Buy 2 bags, save 10 yuan", "¥89", "¥65", "Guangdong");
        // The tab title and the badge both count pieces, not rows.
        waitForTexts(home, "Cart", "Cart (3)");
        assertEquals("3", badge(home));

        // + on Kitten makes it 2 bags: 178 + 2 × 65 = 308 goods, still less ¥10, so ¥298 to pay
        // and Settle (4).
        row(page, KITTEN).findViewById(R.id.buy_amount_increase).performClick();
        waitForTexts(page, "Goods ¥308", "To pay: ¥298", "Settle (4)");
        waitForTexts(home, "Cart (4)");
        assertEquals("2", ((TextView) row(page, KITTEN).findViewById(R.id.buy_amount_text)).getText().toString());
        // The badge updates after the page does, so it is polled rather than asserted at once.
        Ui.waitFor("badge 4", () -> "4".equals(badge(home)));
    }

    /** J21: unchecking a row leaves it out of the totals (and the promotion it fulfilled); "All" checks every row again. */
    @Test
    public void checkingRowsSetsTheTotals() {
        View page = cartPage(openCartWithSalmonAndKitten());
        // The "All" control is a TextView whose selected state means every row is checked.
        TextView selectAll = (TextView) page.findViewById(R.id.checkBox);
        assertTrue(selectAll.isSelected());

        // Keeps this select from landing within the 500 ms guard after the previous cart change.
        CartSteps.pauseBetweenCartChanges();
        row(page, SALMON).findViewById(R.id.select_checkBox).performClick();
        // Without Salmon only Kitten counts: ¥65 in goods, no two-bag promotion so Saved ¥0, and
        // Settle (1).
        waitForTexts(page, "Goods ¥65", "Saved ¥0", "To pay: ¥65", "Settle (1)");
        assertFalse(selectAll.isSelected());

        // All re-checks both rows, so the two-bag promotion applies again.
        selectAll.performClick();
        waitForTexts(page, "Goods ¥243", "Saved ¥10", "Settle (3)");
        assertTrue(selectAll.isSelected());
    }

    /** J21: a swipe shows the row's delete button; confirming removes the row on the server. */
    @Test
    public void swipeDeletesARow() {
        Activity home = openCartWithSalmonAndKitten();
        View page = cartPage(home);
        SwipeLayout row = row(page, KITTEN);
        swipeLeft(row);
        // isOpen confirms the synthesized gesture was taken as a swipe.
        assertTrue(row.isOpen());

        row.findViewById(R.id.delete_swipelayout_textView).performClick();
        // Deleting asks for confirmation, which the test answers yes.
        Ui.dialog();
        Ui.answer(true);
        // Removal waits for the server, so the test polls until the Kitten text is gone; what is
        // left is 2 × ¥89 = ¥178 and 2 pieces.
        Ui.waitFor("kitten food gone", () -> !Ui.texts(page).contains(KITTEN));
        waitForTexts(page, SALMON, "Goods ¥178", "Settle (2)");
        Ui.waitFor("badge 2", () -> "2".equals(badge(home)));
    }

    /** J21: − on a row of one asks before deleting; cancelling keeps the row. */
    @Test
    public void minusOnTheLastPieceAsksFirst() {
        View page = cartPage(openCartWithSalmonAndKitten());
        // Kitten holds 1 piece, so − would bring it to zero and asks first instead.
        row(page, KITTEN).findViewById(R.id.buy_amount_decrease).performClick();
        // Lets 100 ms pass so the dialog is up before its texts are read.
        Host.run(100);
        assertTrue(Ui.texts(Ui.dialog().getWindow().getDecorView())
                .contains("Remove this product from the cart?"));
        // The negative button cancels; after 300 ms the row and Settle (3) must be unchanged.
        Ui.dialog().findViewById(R.id.button_dialog_negative).performClick();
        Host.run(300);
        waitForTexts(page, KITTEN, "Settle (3)");
    }

    /** J21: + past the stock is refused with the server's alert. */
    @Test
    public void quantityStopsAtTheStock() {
        Session.logInMerchant();
        // 60 pieces is the whole stock, as the alert below says, so one more is refused.
        Session.addToCart("1004", "10041", 60);
        View page = cartPage(CartSteps.openCartTab());
        waitForTexts(page, "Clumping Cat Litter 10L", "Settle (60)");
        row(page, "Clumping Cat Litter 10L").findViewById(R.id.buy_amount_increase).performClick();
        // The refusal arrives as a toast, so the latest toast is polled until the server's answer
        // shows.
        Ui.waitFor("stock alert", () -> "Only 60 left in stock".equals(ShadowToast.getTextOfLatestToast()));
        // The quantity stays at 60.
        waitForTexts(page, "Settle (60)");
    }

    /** J21: a row's promotion can be changed; a gift promotion shows its gift, and the gift can be changed. */
    @Test
    public void promotionAndGiftCanBeChosen() {
        View page = cartPage(openCartWithSalmonAndKitten());
        // The new promotion is picked from a dialog list and then confirmed.
        Ui.tap(page, "Change promotion");
        Ui.pickInDialog("A free gift with every order");
        Ui.answer(true);
        // Under the gift promotion the two-bag discount no longer applies, so Saved is ¥0; the
        // gift shown first is Rope Chew Toy Set.
        waitForTexts(page, "Gift", "A free gift with every order", "Rope Chew Toy Set", "Change gift", "Saved ¥0");

        Ui.tap(page, "Change gift");
        Ui.pickInDialog("Freeze-dried Beef Treats 100g");
        Ui.answer(true);
        waitForTexts(page, "Freeze-dried Beef Treats 100g");
        // The new gift replaces the old one instead of being added beside it.
        assertFalse(Ui.texts(page).contains("Rope Chew Toy Set"));
    }

    /** J21: an empty cart (here a guest's, who isn't sent to login for it) says so, and its button goes to the home tab. */
    @Test
    public void emptyCartGoesHome() {
        // No one is logged in: a guest stays on HomeActivity and is not sent to a login screen.
        Activity home = CartSteps.openCartTab();
        assertTrue(Host.current() instanceof HomeActivity);
        View page = cartPage(home);
        waitForTexts(page, "Your cart is empty");
        // The bottom bar with the totals and Settle is hidden for an empty cart.
        assertFalse(page.findViewById(R.id.bottombar).isShown());

        Ui.tap(page, "Go shopping");
        Activity current = Host.current();
        assertTrue(current instanceof HomeActivity);
        // Go shopping switches to tab index 0.
        assertEquals(0, ((TabHost) current.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    /** J21: the product page's cart button opens the cart on a screen of its own, whose back button returns. */
    @Test
    public void productPageOpensTheCartScreen() {
        Session.logInMerchant();
        Session.addToCart("1002", "10021", 1);
        // Opens the page of product 1002 through the app's deep link.
        Host.open(new Intent(Intent.ACTION_VIEW, Uri.parse("wanchongpets://productDetail?id=1002")));
        Activity product = Host.current();
        product.findViewById(R.id.show_shopping_cart).performClick();
        // Host.run returns the activity on top after 300 ms, which must be the standalone
        // CartActivity.
        Activity cart = Host.run(300);
        assertEquals(CartActivity.class, cart.getClass());
        // cartPage works on CartActivity too, because it also holds view_pager.
        waitForTexts(cartPage(cart), KITTEN, "Settle (1)");

        Ui.tap(cart, "Back");
        // Back finishes the cart screen and leaves the same product activity on top.
        assertEquals(product, Host.current());
    }

    /** J21: the replacement tab holds the replace cart at replacement prices. */
    @Test
    public void replacementTabShowsTheReplaceCart() {
        Session.logInMerchant();
        CartSteps.addToReplaceCart("1004", "10041", 2);
        Activity home = CartSteps.openCartTab();
        // The replacement tab's label carries the replace cart's piece count.
        Ui.tap(home, "Replacement (2)");
        View page = cartPage(home);
        // At the replacement price, 2 × ¥40 = ¥80.
        waitForTexts(page, "Clumping Cat Litter 10L", "¥40", "Goods ¥80", "Replace (2)");
        assertEquals("Replacement cart", Ui.headerTitle(home));
    }

    /** A finger moving left across the row, as a swipe does. */
    private static void swipeLeft(View row) {
        // Every event shares the down time t; y is the row's vertical middle, and the finger
        // starts 20 px inside the right edge.
        long t = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        float from = row.getWidth() - 20;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        // Five moves, 10 ms apart, each 40 px further left; for a 400 px row they go 340, 300 …
        // 180, and the up lands at 180, 200 px from the start.
        for (int i = 1; i <= 5; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from - i * 40, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, from - 200, y, 0));
        // Lets 100 ms pass so the layout settles open before isOpen is checked.
        Host.run(100);
    }
}
