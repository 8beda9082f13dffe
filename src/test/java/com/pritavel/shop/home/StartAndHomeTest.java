/*
 * Covers the launch, the home tab shell and the home page, run against BackendServer and a
 * prepared Session. Tests either start the app through Host.launch or open HomeActivity directly,
 * then let app time pass with Host.run or poll with Host.waitUntil until server-fed content shows.
 * Start tests first mark the guide as shown so the splash skips the first-run screens. Home-page
 * tests read the screen through Host.visibleTexts, and scrollThroughHomeList gathers every text
 * that scrolling the list reveals.
 */
package com.pritavel.shop.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.pritavel.pet.uiwidget.ptr.PullToRefreshPageLoadRecyclerView;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.common.activity.AppStartActivity;
import com.pritavel.shop.activities.privacy.PrivacyConfirmActivity;
import com.pritavel.shop.activities.common.activity.HomeActivity;
import com.pritavel.shop.activities.common.activity.HomeTab;
import com.pritavel.shop.api.dto.common.AdPagesDto;
import com.pritavel.shop.data.setup.AppPreferences;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J1 the start, J7 the home shell, J8 the home page. */
public class StartAndHomeTest extends AppTest {

    /** J1: the launcher's splash leads, after its timers (and the launch ad, if one is cached), to home. */
    @Test
    public void launcherReachesHome() {
        AppPreferences.markGuideShown();
        Activity splash = Host.launch();
        assertEquals(AppStartActivity.class, splash.getClass());
        Activity current = splash;
        // Steps at most 60 times by 500 ms, 30 seconds of app time, and stops as soon as Host
        // reports home; the launch ad may come in between.
        for (int i = 0; i < 60 && !(current instanceof HomeActivity); i++) {
            current = Host.run(500);
        }
        assertTrue("home reached, not " + current, current instanceof HomeActivity);
    }

    /** J1: back on the splash cancels its timers, so nothing opens after it. */
    @Test
    public void backOnSplashOpensNothing() {
        AppPreferences.markGuideShown();
        Activity splash = Host.launch();
        // Back is pressed 500 ms in, before the splash's timers have moved on.
        Host.run(500);
        Host.back();
        assertTrue(splash.isFinishing());
        // A null from Host.run after 5000 ms means nothing is current, so no timer opened a screen
        // after the splash finished.
        assertNull(Host.run(5000));
    }

    /** J1: a start after logging in goes straight on to home; storing the user keeps the guide marked as seen. */
    @Test
    public void startAfterLoginSkipsFirstRunScreens() {
        AppPreferences.markGuideShown();
        Session.logInMerchant();
        Host.launch();
        Activity current = Host.run(1500);
        // Within 1500 ms, the start must not have come back to the privacy confirmation.
        assertFalse(current + " asks again", current instanceof PrivacyConfirmActivity);
    }

    /** J1 rule: a launch-ad reply without pages drops only the stored ad; the stored login stays for the next start. */
    @Test
    public void adReplyWithoutPagesKeepsStoredLogin() {
        Session.logInMerchant();
        // An empty AdPagesDto has no pages; saving it must leave the stored user in place.
        AppPreferences.saveAdPages(new AdPagesDto());
        assertNotNull(AppPreferences.getUser());
    }

    /** J7: four tabs; the cart tab's badge shows what /cart/total/ counts for the user. */
    @Test
    public void homeShowsFourTabsAndCartBadge() {
        Session.logInMerchant();
        // Quantities 2 and 1 across two products give the total of 3 that the badge must show.
        Session.addToCart("1001", "10011", 2);
        Session.addToCart("1003", "10031", 1);
        Activity home = Host.open(new Intent(Host.app(), HomeActivity.class));
        TabWidget tabs = (TabWidget) home.findViewById(android.R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        // The cart tab is the third, at index 2.
        View cartTab = tabs.getChildTabViewAt(2);
        TextView badge = (TextView) cartTab.findViewById(R.id.tab_item_count2);
        // The badge fills in only after /cart/total/ answers, so the test polls for both the text
        // 3 and the badge being shown.
        assertTrue("badge shows 3", Host.waitUntil(() -> "3".equals(badge.getText().toString()) && badge.isShown(), 10000));
    }

    /** J7: a tap on a tab shows that tab's page; back shows a hint first and leaves on a second press. */
    @Test
    public void tabsSwitchAndBackTwiceLeaves() {
        Activity home = Host.open(new Intent(Host.app(), HomeActivity.class));
        TabHost tabHost = (TabHost) home.findViewById(android.R.id.tabhost);
        // Tabs are indexed in HomeTab order, and both the tab tag and the fragment tag are the
        // HomeTab name.
        tabHost.getTabWidget().getChildTabViewAt(HomeTab.Me.ordinal()).performClick();
        Host.run(100);
        assertEquals(HomeTab.Me.name(), tabHost.getCurrentTabTag());
        assertTrue(((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag(HomeTab.Me.name()).isVisible());

        Host.back();
        // The first back only toasts the exit hint, and home stays open.
        assertEquals(home.getString(R.string.home_exit_alert), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        Host.back();
        assertTrue(home.isFinishing());
    }

    /**
     * J8: the home page shows the header (icons, seckill strip) and the template modules of
     * /index/index/ (container titles, the products of a "more" module), scrolled through as a
     * user does.
     */
    @Test
    public void homePageShowsModules() {
        Activity home = Host.open(new Intent(Host.app(), HomeActivity.class));
        // The Favourites text appearing marks the header as loaded.
        assertTrue("header shown", Host.waitUntil(() -> Host.visibleTexts(home).contains("Favourites"), 10000));
        Set<String> seen = scrollThroughHomeList(home);
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("Categories", "Favourites", "Flash sale",
                "Freeze-dried Beef Treats 100g", "Dog essentials", "Rope Chew Toy Set", "Cat corner")));
    }

    /** J8: an icon opens its link: "Categories" (wanchongpets://category) brings home back on the Category tab. */
    @Test
    public void iconOpensItsLink() {
        Activity home = Host.open(new Intent(Host.app(), HomeActivity.class));
        assertTrue(Host.waitUntil(() -> Host.visibleTexts(home).contains("Categories"), 10000));
        ViewGroup icons = (ViewGroup) home.findViewById(R.id.go_buy_icon_layout);
        // The first icon is Categories.
        icons.getChildAt(0).performClick();
        Activity shown = Host.run(500);
        // The category link opens no new screen: the same home activity comes back, switched to
        // the Group tab.
        assertSame(home, shown);
        assertEquals(HomeTab.Group.name(), ((TabHost) shown.findViewById(android.R.id.tabhost)).getCurrentTabTag());
    }

    /** J8: product prices show only to a verified shop; a guest sees just the list price. */
    @Test
    public void pricesOnlyForVerifiedShops() {
        Activity guestHome = Host.open(new Intent(Host.app(), HomeActivity.class));
        assertTrue(Host.waitUntil(() -> Host.visibleTexts(guestHome).contains("Freeze-dried Beef Treats 100g"), 10000));
        // A guest sees only the list price ¥59; the seckill price ¥29 must be absent.
        assertTrue(Host.visibleTexts(guestHome).contains("¥59"));
        assertFalse(Host.visibleTexts(guestHome).contains("¥29"));

        Session.logInMerchant();
        // A new home is opened after login so its prices are loaded for the merchant.
        Activity home = Host.open(new Intent(Host.app(), HomeActivity.class));
        assertTrue("seckill price shown", Host.waitUntil(() -> Host.visibleTexts(home).contains("¥29"), 10000));
    }

    /** The texts shown while the home list is scrolled from top to bottom. */
    private static Set<String> scrollThroughHomeList(Activity home) {
        // The pull-to-refresh wrapper holds the RecyclerView that actually scrolls.
        RecyclerView list = ((PullToRefreshPageLoadRecyclerView) home.findViewById(R.id.refresh_recyclerview)).getRecyclerView();
        // LinkedHashSet keeps first-seen order and drops texts repeated across overlapping scroll
        // positions.
        Set<String> seen = new LinkedHashSet<>(Host.visibleTexts(home));
        // Each step scrolls half the list's height, so consecutive views overlap and no row is
        // skipped; it stops after 30 steps or once the list cannot scroll further down.
        for (int i = 0; i < 30 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, list.getHeight() / 2);
            Host.run(100);
            seen.addAll(Host.visibleTexts(home));
        }
        return seen;
    }
}
