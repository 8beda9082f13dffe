/*
 * Covers the wish list, a wish's detail and the add-on item page, all as a logged-in merchant. The
 * wish tests start from grassList, which opens the list by its app link, and they check the wanted
 * share moving from 40% to 60%, which is 2 of 5 shops becoming 3 of 5. The add-on test instead
 * fills the cart below the order minimum and follows the cart's prompt.
 */
package com.pritavel.shop.catalogue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.grass.activity.GrassDeatailActivity;
import com.pritavel.shop.activities.shopping.grass.activity.GrassListActivity;
import com.pritavel.shop.activities.shopping.minato.MYMinatoListActivity;
import com.pritavel.shop.activities.shopping.productdetail.activity.PetProductDetailActivity;
import com.pritavel.shop.activities.common.activity.HomeTab;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.host.Ui;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J60 the wish (grass) list, J61 a wish's detail, J63 add-on items. */
public class GrassMinatoTest extends AppTest {

    /**
     * Opens the list through the grassList app link and fails at once if another screen came up,
     * so every caller starts on GrassListActivity.
     */
    private static Activity grassList() {
        Host.open(new Intent(Intent.ACTION_VIEW, Uri.parse("wanchongpets://grassList")));
        Activity list = Host.current();
        assertEquals(GrassListActivity.class, list.getClass());
        return list;
    }

    /**
     * J60: the list shows each wish with its share of wants; wanting one counts the shop in and
     * turns its button to "Wanted"; an ended wish answers with the server's dialog.
     */
    @Test
    public void wantAWishFromTheList() {
        Session.logInMerchant();
        Activity list = grassList();
        Ui.waitForTexts(list, "Wish list", "A sturdy scratching post at a group price", "Wanted 40%", "View product");
        // Ui.inRow finds the grassBuy button in the row holding this title, so the click reaches
        // this wish only. The 40% shown before is 2 of 5 shops, and the toast's 3 of 5 is the 60%
        // checked next.
        Ui.inRow(list.getWindow().getDecorView(), "A sturdy scratching post at a group price", R.id.grassBuy).performClick();
        assertTrue(Host.waitUntil(() -> "Wish added: 3 of 5 shops want it".equals(ShadowToast.getTextOfLatestToast()), 10000));
        Ui.waitForTexts(list, "Wanted 60%", "Wanted");

        // This wish is expected to be over on the server, so its button brings up a dialog instead
        // of the toast.
        Ui.inRow(list.getWindow().getDecorView(), "Pet wipes in bulk", R.id.grassBuy).performClick();
        Ui.waitForDialog("This wish has ended");
    }

    /** J61: a wish's row opens its detail; the bar wants it there; a wish on sale leads to its product. */
    @Test
    public void wishDetailWantsAndLeadsToTheProduct() {
        Session.logInMerchant();
        Activity list = grassList();
        Ui.tap(list, "A sturdy scratching post at a group price");
        Activity detail = Host.current();
        assertEquals(GrassDeatailActivity.class, detail.getClass());
        // The detail expects Wanted 40% again, just as the list test does, so both tests rely on
        // starting from the same server data.
        Ui.waitForTexts(detail, "Wish detail", "A sturdy scratching post at a group price", "59", "Wanted 40%", "I want it");
        Ui.tap(detail, "I want it");
        Ui.waitForTexts(detail, "Wanted", "Wanted 60%");
        // Back returns to the list, still held in list, so the next tap acts on it.
        Host.back();

        // This wish's detail offers View product, and the text checked on that page belongs to the
        // product, not the wish.
        Ui.tap(list, "Tuna cat food, now on sale for wishers");
        Ui.tap(Host.current(), "View product");
        assertEquals(PetProductDetailActivity.class, Host.current().getClass());
        Ui.waitForTexts(Host.current(), "Indoor cats");
    }

    /**
     * J63: below the order minimum the cart offers add-on items; the page shows the cart amount and
     * what is missing, filters the items by price, and adding one raises the amount.
     */
    @Test
    public void addOnItemsRaiseTheCartAmount() {
        Session.logInMerchant();
        // Two units of SKU 10081 of product 1008 go into the cart before it opens. This puts the
        // amount below the order minimum, so the cart shows the add-on prompt.
        Session.addToCart("1008", "10081", 2);
        Activity cart = Ui.homeTab(HomeTab.Cart);
        Ui.tap(cart, "Below the minimum order: add more from Buy Together");
        Activity minato = Host.current();
        assertEquals(MYMinatoListActivity.class, minato.getClass());
        // An amount of 25 with 75 missing means a minimum of 100. Adding the wipes for 9.9 gives
        // 34.9 with 65.1 missing, which the last check expects.
        Ui.waitForTexts(minato, "Add-on items", "Cart amount ¥25", "¥75 more to reach the order minimum",
                "Under 5", "Under 10", "Catnip Mouse Toy");
        // The wipes must be absent until Under 10 is chosen, while Catnip Mouse Toy shows both
        // before and after. This proves the tap on the filter is what brings the wipes in.
        assertTrue(Ui.find(minato.getWindow().getDecorView(), "Pet Wipes 80 Pieces") == null);
        Ui.tap(minato, "Under 10");
        Ui.waitForTexts(minato, "Pet Wipes 80 Pieces", "Catnip Mouse Toy");
        Ui.inRow(minato.getWindow().getDecorView(), "Pet Wipes 80 Pieces", R.id.cart).performClick();
        Ui.waitForTexts(minato, "Cart amount ¥34.9", "¥65.1 more to reach the order minimum");
    }
}
