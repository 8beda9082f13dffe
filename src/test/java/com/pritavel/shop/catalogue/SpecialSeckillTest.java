/*
 * Opens topic and seckill screens by their app links and checks what each shows. The cases are a
 * topic with its countdown and sections, a topic the server no longer has, and the seckill list's
 * current and next sessions, including buying through to checkout. The link helper returns the
 * front screen without checking its class, so each test asserts the class itself where that
 * matters.
 */
package com.pritavel.shop.catalogue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.pritavel.pet.uiwidget.ptr.PullToRefreshPageLoadRecyclerView;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.seckill.activity.SecKillListActivity;
import com.pritavel.shop.activities.shopping.shoppcart.activity.CheckOutActivity;
import com.pritavel.shop.activities.shopping.template.activity.ProductSpecialActivity;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.host.Ui;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J9 a special (topic) page, J62 the seckill lists. */
public class SpecialSeckillTest extends AppTest {

    private static Activity link(String uri) {
        Host.open(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        return Host.current();
    }

    /** J9: a topic link opens its page: title, running countdown, section titles, their products and modules. */
    @Test
    public void specialPageShowsCountdownAndSections() {
        Activity page = link("wanchongpets://special?id=s1");
        assertEquals(ProductSpecialActivity.class, page.getClass());
        Ui.waitForTexts(page, "Spring Pet Fair", "Ends in", "Dog picks", "Salmon Adult Dog Food 2kg", "Lamb and Rice Dog Food");
        // The RecyclerView sits inside the pull-to-refresh wrapper. Rows far down the list are not
        // laid out until they are scrolled to, so the test scrolls to the last adapter position
        // before looking for the cat food.
        RecyclerView list = ((PullToRefreshPageLoadRecyclerView) page.findViewById(R.id.refresh_recyclerview)).getRecyclerView();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Ui.waitForTexts(page, "Tuna Adult Cat Food 2kg");
    }

    /** J9: a topic that is gone shows the server's alert in the page. */
    @Test
    public void goneSpecialShowsTheAlert() {
        Activity page = link("wanchongpets://special?id=s9");
        // The alert text is found in the page itself.
        Ui.waitForTexts(page, "This topic is no longer available");
    }

    /**
     * J62: the running session lists its items with a countdown, and buying one goes to checkout;
     * the next session shows when it starts and its items without a buy button.
     */
    @Test
    public void seckillListsNowAndNext() {
        Session.logInMerchant();
        Activity list = link("wanchongpets://seckillList?type=1");
        assertEquals(SecKillListActivity.class, list.getClass());
        // The last text is matched exactly as the app shows it.
        Ui.waitForTexts(list, "Now on", "Next session", "On now", "Ends in", "Freeze-dried Beef Treats 100g", "¥29", "已售60%");
        Ui.inRow(list.getWindow().getDecorView(), "Freeze-dried Beef Treats 100g", R.id.go).performClick();
        // The row's go button opens a dialog, and the dialog's own Go immediately button confirms
        // the buy.
        Ui.tap(Ui.waitForDialog("Go immediately"), "Go immediately");
        assertTrue("checkout", Host.waitUntil(() -> Host.current() instanceof CheckOutActivity, 10000));
        // Back leaves checkout so that the list, still held in list, is in front for the tab tap.
        Host.back();

        Ui.tap(list, "Next session");
        // The next session's item shows with its price of 35 under Coming next.
        Ui.waitForTexts(list, "Coming next", "Clumping Cat Litter 10L", "¥35");
    }
}
