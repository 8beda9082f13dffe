/*
 * Exercises the Me tab's collect list and its messages. collect adds products through UserInfoApi,
 * so the list has content without a visit to any product page; the tests then check what the
 * screens show and what survives reopening them. The message tests follow the server's unread
 * count: the Me tab's mark and the tab badge show it, opening the messages clears the mark, and
 * the server then counts the messages as read.
 */
package com.pritavel.shop.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.pritavel.pet.uiwidget.ptr.PullToRefreshPageLoadRecyclerView2;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.authen.activity.AuthenResultActivity;
import com.pritavel.shop.activities.account.collect.activity.MYCollectListActivity;
import com.pritavel.shop.activities.account.coupon.activity.ScoreExchangeActivity;
import com.pritavel.shop.activities.account.message.activity.NewsActivity;
import com.pritavel.shop.activities.account.navigation.fragment.PetMeFragement;
import com.pritavel.shop.activities.common.activity.HomeTab;
import com.pritavel.shop.api.descriptions.UserInfoApi;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.host.Ui;

import org.junit.Test;

import standin.backend.AuthenRoutes;

/** J53 the collected products, J58 messages and the Me tab's unread mark. */
public class CollectNewsTest extends AppTest {

    /** Collects a product through the app's API, as product detail does. */
    private static void collect(String saleItemId) {
        // Session.call is given the label "collected" and a lambda that sends the request, handing
        // it the reply.
        Session.call("collected", reply -> UserInfoApi.requestCollect(saleItemId, reply));
    }

    /** J53: the Me tab's collect row lists the collected products, newest first; removing one is kept by the server. */
    @Test
    public void collectListShowsAndRemovesProducts() {
        Session.logInMerchant();
        // Product 1003 is collected last. With newest first, it is the top row that is checked and
        // removed below.
        collect("1001");
        collect("1003");
        Activity list = Ui.tap(Ui.homeTab(HomeTab.Me), R.id.goto_address);
        assertEquals(MYCollectListActivity.class, list.getClass());
        Ui.waitForTexts(list, "Freeze-dried Beef Treats 100g", "Salmon Adult Dog Food 2kg");
        RecyclerView recycler = ((PullToRefreshPageLoadRecyclerView2) list.findViewById(R.id.list)).getRefreshableView();
        View first = recycler.getChildAt(0);
        assertTrue(Ui.texts(first).contains("Freeze-dried Beef Treats 100g"));
        // A collected product's toggle is selected. Clicking it asks for confirmation, which
        // Ui.answer(true) accepts.
        assertTrue(first.findViewById(R.id.collect).isSelected());
        first.findViewById(R.id.collect).performClick();
        Ui.answer(true);
        Ui.waitFor("removed", () -> !Host.visibleTexts(list).contains("Freeze-dried Beef Treats 100g"));

        // Leaving and reopening makes the list load again, so the check below sees what the server
        // kept rather than what the adapter removed.
        Host.back();
        Activity again = Ui.tap(Ui.homeTab(HomeTab.Me), R.id.goto_address);
        Ui.waitForTexts(again, "Salmon Adult Dog Food 2kg");
        assertFalse(Host.visibleTexts(again).contains("Freeze-dried Beef Treats 100g"));
    }

    /** J53: with nothing collected the list says so. */
    @Test
    public void emptyCollectList() {
        Session.logInMerchant();
        Activity list = Ui.tap(Ui.homeTab(HomeTab.Me), R.id.goto_address);
        Ui.waitForTexts(list, "You haven't collected any products yet");
    }

    /**
     * J58: the Me tab marks unread messages; the news icon clears the mark and opens the messages,
     * which the server then counts as read; a message opens its link.
     */
    @Test
    public void messagesAndUnreadMark() {
        Session.logInMerchant();
        Activity home = Ui.homeTab(HomeTab.Me);
        View mark = home.findViewById(R.id.newsTip);
        // The badge is read from the fourth tab's view. It must show the same unread count, 2, as
        // the mark does.
        TextView badge = (TextView) ((TabWidget) home.findViewById(android.R.id.tabs)).getChildTabViewAt(3).findViewById(R.id.tab_item_count2);
        Ui.waitFor("unread mark shown", () -> mark.getVisibility() == View.VISIBLE && badge.isShown()
                && "2".equals(badge.getText().toString()));
        // the tab's refresh requests end before the tap
        Host.run(1000);

        Activity news = Ui.tap(home, R.id.news);
        assertEquals(NewsActivity.class, news.getClass());
        // The mark goes as soon as the icon is tapped, before the messages have loaded.
        assertEquals(View.GONE, mark.getVisibility());
        Ui.waitForTexts(news, "Messages", "Points to spend", "You have 1200 points: exchange them for coupons.",
                "New coupon", "Shop verified");
        // A message opens its link; this one leads to the exchange screen.
        Ui.tap(news, "Points to spend");
        Ui.waitForScreen(ScoreExchangeActivity.class);

        // Two backs: from the exchange screen to the messages, then to home.
        Host.back();
        Host.back();
        assertEquals(home, Host.current());
        // Gives the tab's refresh time to return. The server now counts the messages as read, so
        // the badge count is 0 and both marks stay hidden.
        Host.run(500);
        assertEquals(0, PetMeFragement.getBadgeCount());
        assertEquals(View.GONE, mark.getVisibility());
        assertFalse(badge.isShown());
    }

    /** J58 with J57: the stand-in's review sends a message that leads to the verification result. */
    @Test
    public void reviewMessageLeadsToResult() {
        Session.logIn("13800000004", "shop1234");
        // The review comes after login; the message list loaded by the tap below still includes
        // its message.
        AuthenRoutes.review("13800000004", false, "The licence photo is not readable.");
        Activity news = Ui.tap(Ui.homeTab(HomeTab.Me), R.id.news);
        Ui.waitForTexts(news, "Not approved", "The licence photo is not readable.");
        // Tapping the message opens the verification result rather than the message's text.
        Ui.tap(news, "Not approved");
        Ui.waitForScreen(AuthenResultActivity.class);
    }
}
