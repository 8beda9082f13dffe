package com.pritavel.shop.catalogue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.coupon.activity.ScoreExchangeActivity;
import com.pritavel.shop.activities.common.activity.HomeActivity;
import com.pritavel.shop.activities.account.authen.activity.AuthenResultActivity;
import com.pritavel.shop.activities.account.authen.activity.BusinessAuthenActivity;
import com.pritavel.shop.activities.account.register.activity.LoginActivity;
import com.pritavel.shop.activities.shopping.productdetail.activity.PetProductDetailActivity;
import com.pritavel.shop.activities.shopping.productdetail.viewholder.ShowInfoViewHolder;
import com.pritavel.shop.activities.shopping.shoppcart.activity.CheckOutActivity;
import com.pritavel.shop.activities.common.activity.HomeTab;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.api.dto.productdetail.ProductDetailDTO;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.host.Ui;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J14 the product page, J15 buying through the style and SPU dialogs (and who may), J16 arrival
 * notice, J17 seckill buy, J18 collect.
 */
public class ProductTest extends AppTest {

    /** Opens a product's page by its app link, as banners, pushes and other screens do. */
    static Activity product(String id) {
        Host.open(new Intent(Intent.ACTION_VIEW, Uri.parse("wanchongpets://productDetail?id=" + id)));
        Activity page = Host.current();
        assertEquals(PetProductDetailActivity.class, page.getClass());
        return page;
    }

    /**
     * J14: a verified shop sees the seckill price and countdown, the offers, the comment summary
     * and related products; a guest sees the product without its price and is asked to log in.
     */
    @Test
    public void productPageShowsPriceOnlyToVerifiedShops() {
        Session.logInMerchant();
        Activity page = product("1001");
        Ui.waitForTexts(page, "Grain free", "¥69", "Ends in", "10 off every 199", "Comments (5)",
                "Arrived in two days, the dogs love it.", "Go immediately");
        Host.reset();

        CurrentUserApi.clearCurrentUser();
        Activity guest = product("1007");
        Ui.waitForTexts(guest, "For sensitive stomachs", "See trade price", "Log in to buy");
        assertTrue(Ui.find(guest.getWindow().getDecorView(), "Price ¥99") == null);
    }

    /** J14 rule: an answer without sale info leaves the coupon entry on the product the page shows. */
    @Test
    public void couponEntryKeepsItsProductOnAnAnswerWithoutSaleInfo() {
        Session.logInMerchant();
        Activity page = product("1001");
        ShowInfoViewHolder info = new ShowInfoViewHolder(new FrameLayout(page));
        ProductDetailDTO.ProductDetail shown = new ProductDetailDTO.ProductDetail();
        shown.sale_item_info = new MYSaleItemInfo();
        shown.sale_item_info.sale_item_id = "1001";
        shown.exchange_coupon = 1;
        info.bindProduct(shown);
        info.bindProduct(new ProductDetailDTO.ProductDetail());
        info.getRootView().findViewById(R.id.scorecoupon).performClick();
        Activity exchange = Host.run(200);
        assertEquals(ScoreExchangeActivity.class, exchange.getClass());
        assertEquals("1001", exchange.getIntent().getStringExtra("sale_item_id"));
    }

    /** J15: the buy button sends a guest to log in, a shop without verification to verify, a pending one to its result. */
    @Test
    public void buyingNeedsAVerifiedShop() {
        Ui.tap(product("1007"), "Log in to buy");
        assertEquals(LoginActivity.class, Host.current().getClass());
        Host.reset();

        Session.logIn("13800000002", Session.MERCHANT_PASSWORD);
        Ui.tap(product("1007"), "Verify your shop to buy");
        assertEquals(BusinessAuthenActivity.class, Host.current().getClass());
        Host.reset();

        Session.logIn("13800000004", Session.MERCHANT_PASSWORD);
        Ui.tap(product("1007"), "See my verification");
        assertEquals(AuthenResultActivity.class, Host.current().getClass());
    }

    /**
     * J15: a verified shop picks a size and a quantity in the style dialog; the line lands in the
     * cart at that SKU, the badge follows, and the page then shows the chosen style and size.
     */
    @Test
    public void styleDialogAddsTheChosenSkuToTheCart() {
        Session.logInMerchant();
        Activity page = product("1007");
        int before = HomeActivity.getCartCount();
        Ui.tap(page, "Add to shopping cart");
        View dialog = Ui.waitForDialog("Flavour");
        Ui.waitForTexts(dialog, "Flavour", "Lamb", "Beef", "Bag", "2kg", "5kg", "In stock: 50");
        Ui.tap(dialog, "5kg");
        Ui.waitForTexts(dialog, "In stock: 20", "Price ¥219");
        dialog.findViewById(R.id.buy_amount_increase).performClick();
        Ui.tap(dialog, "Add to shopping cart");
        assertTrue(Host.waitUntil(() -> "加车成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        Ui.waitForTexts(page, "Lamb, 5kg");
        TextView badge = (TextView) page.findViewById(R.id.tab_item_count);
        String after = String.valueOf(before + 2);
        assertTrue("badge +2", Host.waitUntil(() -> badge.isShown() && after.equals(badge.getText().toString()), 10000));
        Host.reset();

        Activity cart = Ui.homeTab(HomeTab.Cart);
        Ui.waitForTexts(cart, "Cart (2)", "Lamb and Rice Dog Food");
        TextView quantity = (TextView) Ui.inRow(cart.getWindow().getDecorView(), "Lamb and Rice Dog Food", R.id.buy_amount_text);
        assertEquals("2", quantity.getText().toString());
    }

    /**
     * J15: a product without choices buys through the SPU dialog, and the trade-in button puts a
     * product into the replace cart; the cart screen then lists both.
     */
    @Test
    public void spuDialogAndTradeInFillBothCarts() {
        Session.logInMerchant();
        Ui.tap(product("1005"), "Add to shopping cart");
        View spu = Ui.waitForDialog("In stock: 99+");
        assertFalse(spu.findViewById(R.id.style_layout).isShown());
        Ui.tap(spu, "Add to shopping cart");
        assertTrue(Host.waitUntil(() -> "加车成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        ShadowToast.reset();

        Ui.tap(product("1007"), "Trade in");
        Ui.tap(Ui.waitForDialog("Flavour"), "Trade in");
        assertTrue(Host.waitUntil(() -> "加车成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        Host.reset();

        Ui.waitForTexts(Ui.homeTab(HomeTab.Cart), "Cart (1)", "Replacement (1)", "Rope Chew Toy Set", "Lamb and Rice Dog Food");
    }

    /**
     * J16: a sold-out product offers an arrival notice on its page and in category lists; asking a
     * second time gets the server's dialog.
     */
    @Test
    public void arrivalNoticeForASoldOutProduct() {
        Session.logInMerchant();
        Ui.tap(product("1006"), "Arrival notice");
        assertTrue(Host.waitUntil(() -> "We will tell you when this product is back in stock".equals(ShadowToast.getTextOfLatestToast()), 10000));

        Host.open(new Intent(Intent.ACTION_VIEW, Uri.parse("wanchongpets://shoppingCategory?id=c12")));
        Activity list = Host.current();
        Ui.tap(list, "Bowls");
        View notice = Ui.inRow(list.getWindow().getDecorView(), "Stainless Steel Pet Bowl", R.id.go);
        assertEquals("Arrival notice", ((TextView) notice).getText().toString());
        notice.performClick();
        Ui.waitForDialog("You will already be told when this product is back");
    }

    /** J17: buying a product in a running seckill goes straight to checkout. */
    @Test
    public void seckillBuyOpensCheckout() {
        Session.logInMerchant();
        Ui.tap(product("1003"), "Go immediately");
        assertTrue(Host.waitUntil(() -> Host.current() instanceof CheckOutActivity, 10000));
    }

    /** J18: collect and un-collect; the page shows the server's state when opened again. */
    @Test
    public void collectAndUncollect() {
        Session.logInMerchant();
        Activity page = product("1002");
        Ui.waitForTexts(page, "For kittens");
        TextView collect = (TextView) page.findViewById(R.id.collect);
        assertFalse(collect.isSelected());
        Ui.tap(page, "Collect");
        assertTrue(Host.waitUntil(collect::isSelected, 10000));
        Host.reset();

        Activity again = product("1002");
        TextView collect2 = (TextView) again.findViewById(R.id.collect);
        assertTrue("collected after reopening", Host.waitUntil(() -> collect2.isShown() && collect2.isSelected(), 10000));
        Ui.tap(again, "Collect");
        assertTrue(Host.waitUntil(() -> !collect2.isSelected(), 10000));
    }

    /** J18: a guest's collect tap meets the server's expired-session answer and goes to log in. */
    @Test
    public void guestCollectGoesToLogin() {
        Activity page = product("1002");
        Ui.waitForTexts(page, "For kittens");
        Ui.tap(page, "Collect");
        assertTrue(Host.waitUntil(() -> Host.current() instanceof LoginActivity, 10000));
    }
}
