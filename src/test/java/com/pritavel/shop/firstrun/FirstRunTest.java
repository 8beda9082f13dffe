/*
 * Walks the first-run screens from a real launch: the privacy consent screen, the privacy policy
 * web page reached from it and from the Me tab, the three-page guide, and the launch ad that
 * follows. Host.launch starts from AppStartActivity and Ui.waitForScreen waits for the screen that
 * follows. The ad tests use launchToAd, which marks the guide as seen before launching so the
 * launch goes to the ad. Ui.tap with a view id returns the screen in front afterwards, which the
 * tests compare by class, or null when declining leaves none.
 */
package com.pritavel.shop.firstrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.common.activity.AdActivity;
import com.pritavel.shop.activities.common.activity.AppStartActivity;
import com.pritavel.shop.activities.common.activity.GuideActivity;
import com.pritavel.shop.activities.common.activity.HomeActivity;
import com.pritavel.shop.activities.common.web.ShowWebpageActivity;
import com.pritavel.shop.activities.privacy.PrivacyConfirmActivity;
import com.pritavel.shop.activities.shopping.seckill.activity.SecKillListActivity;
import com.pritavel.shop.activities.common.activity.HomeTab;
import com.pritavel.shop.data.setup.AppPreferences;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Ui;

import org.junit.Test;

/** J2 privacy consent, J3 the privacy page, J4 the guide, J5 the launch ad. */
public class FirstRunTest extends AppTest {

    /** J2: the first launch asks for consent; agreeing opens the guide and closes the consent screen. */
    @Test
    public void firstLaunchAsksConsentAndAgreeOpensGuide() {
        assertEquals(AppStartActivity.class, Host.launch().getClass());
        PrivacyConfirmActivity privacy = Ui.waitForScreen(PrivacyConfirmActivity.class);
        assertTrue(Ui.shows(privacy, "Your privacy"));
        assertTrue(Ui.shows(privacy, "Agree and continue"));
        // Accepting must both open the guide and finish the consent screen.
        assertTrue(Ui.tap(privacy, R.id.privacy_confirm_accept) instanceof GuideActivity);
        assertTrue(privacy.isFinishing());
    }

    /** J2: disagreeing leaves the app (no guide, no home), and the next launch asks again. */
    @Test
    public void disagreeLeavesAndNextLaunchAsksAgain() {
        Host.launch();
        PrivacyConfirmActivity privacy = Ui.waitForScreen(PrivacyConfirmActivity.class);
        // A null result means no screen is left after declining, so neither the guide nor home
        // came up.
        assertNull(Ui.tap(privacy, R.id.privacy_confirm_decline));
        // After declining, the next launch must show the consent screen again.
        Host.launch();
        Ui.waitForScreen(PrivacyConfirmActivity.class);
    }

    /** J3: the policy link shows the privacy page; its back button returns to the consent screen. */
    @Test
    public void policyLinkShowsPrivacyPageAndBackReturns() {
        Host.launch();
        PrivacyConfirmActivity privacy = Ui.waitForScreen(PrivacyConfirmActivity.class);
        Activity page = Ui.tap(privacy, R.id.privacy_confirm_policy);
        assertPrivacyPage(page);
        assertTrue(Ui.tap(page, R.id.show_webpage_back) instanceof PrivacyConfirmActivity);
        // After its back button, the web page must be destroyed, not just hidden behind the
        // consent screen.
        assertTrue(page.isDestroyed());
    }

    /** J3: the Me tab's privacy row shows the same page; back returns home. */
    @Test
    public void meTabPrivacyRowShowsPrivacyPage() {
        HomeActivity home = Ui.homeTab(HomeTab.Me);
        Activity page = Ui.tap(home, R.id.privacy_policy);
        assertPrivacyPage(page);
        assertTrue(Ui.tap(page, R.id.show_webpage_back) instanceof HomeActivity);
    }

    private static void assertPrivacyPage(Activity page) {
        assertTrue(page instanceof ShowWebpageActivity);
        assertTrue(Ui.shows(page, "Privacy policy"));
        WebView web = (WebView) page.findViewById(R.id.show_webpage_content);
        // The loaded URL is read from the WebView's shadow and must equal the privacy_url string,
        // so both entry points load the same page.
        assertEquals(page.getString(R.string.privacy_url), shadowOf(web).getLastLoadedUrl());
    }

    /**
     * J4: after consent the guide pages through its three pictures; only the last one reacts to a
     * tap, which leads on to the launch ad the splash cached, and from there home.
     */
    @Test
    public void guidePagesThroughAndEndsOnAdThenHome() {
        Host.launch();
        PrivacyConfirmActivity privacy = Ui.waitForScreen(PrivacyConfirmActivity.class);
        GuideActivity guide = (GuideActivity) Ui.tap(privacy, R.id.privacy_confirm_accept);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // The test waits for the active ad page to be stored, because the tap on the last guide
        // page is expected to lead to AdActivity.
        assertTrue("the splash cached the ad", Host.waitUntil(() -> AppPreferences.getActiveAdPage() != null, 10000));
        // Pages 0 and 1 are visited in turn, and Host.run(100) is called after each page change
        // before the page's fragment is looked up.
        for (int page = 0; page < 2; page++) {
            pager.setCurrentItem(page);
            Host.run(100);
            assertFalse("page " + page + " ignores taps", currentImage(guide, pager).hasOnClickListeners());
        }
        pager.setCurrentItem(2);
        Host.run(100);
        currentImage(guide, pager).performClick();
        // Host.run(200) returns the front screen, which must be the ad before the ad's countdown
        // leads home.
        assertTrue(Host.run(200) instanceof AdActivity);
        Ui.waitForScreen(HomeActivity.class);
    }

    /** J4: a leftward swipe on the last page leaves the guide too; on earlier pages it only pages. */
    @Test
    public void swipeOnLastPageLeavesGuide() {
        Host.launch();
        PrivacyConfirmActivity privacy = Ui.waitForScreen(PrivacyConfirmActivity.class);
        GuideActivity guide = (GuideActivity) Ui.tap(privacy, R.id.privacy_confirm_accept);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        // On the first page, a swipe only moves the pager and the guide stays open.
        swipeLeft(pager);
        assertFalse(guide.isFinishing());
        pager.setCurrentItem(2);
        Host.run(100);
        swipeLeft(pager);
        assertTrue(guide.isFinishing());
        Activity next = Host.run(200);
        // Either screen is accepted here because, unlike the tap test, this test does not wait for
        // the ad to be cached.
        assertTrue(next instanceof AdActivity || next instanceof HomeActivity);
    }

    /**
     * Sends a hand-built drag from x=300 to x=60 at y=200 as five events 16 ms apart (times 0, 16,
     * 32, 48, 64). Index 0 is ACTION_DOWN, the last is ACTION_UP and the three between are
     * ACTION_MOVE, giving the pager a 240-pixel move to the left.
     */
    private static void swipeLeft(View view) {
        long start = SystemClock.uptimeMillis();
        float[] xs = {300, 240, 180, 120, 60};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(start, start + i * 16, action, xs[i], 200, 0);
            view.dispatchTouchEvent(event);
            // Each event comes from MotionEvent.obtain and is recycled after dispatch, which
            // returns it to the shared pool.
            event.recycle();
        }
        Host.run(100);
    }

    /** The picture of the guide page shown now (FragmentPagerAdapter tags each page's fragment). */
    private static View currentImage(GuideActivity guide, ViewPager pager) {
        // The tag follows FragmentPagerAdapter's naming of its fragments, built from the pager's
        // id and the item position. With an adapter that tags fragments differently, page would be
        // null here.
        Fragment page = guide.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + pager.getCurrentItem());
        return page.getView().findViewById(R.id.guide_image);
    }

    /** J5: with the guide seen, the launch shows the cached ad and counts down; back can't leave it; then home. */
    @Test
    public void launchAdCountsDownToHome() {
        AdActivity ad = launchToAd();
        String count = ((TextView) ad.findViewById(R.id.countdownTextView)).getText().toString();
        // The count must be a single digit from 0 to 3, since the ad runs for 3 seconds and may
        // already have ticked.
        assertTrue("countdown of the ad's 3 s, not " + count, count.matches("[0-3]"));
        assertTrue(Ui.shows(ad, "Skip"));
        // Back does not leave the ad, which stays in front until it ends by itself and home
        // appears.
        assertTrue(Host.back() instanceof AdActivity);
        Ui.waitForScreen(HomeActivity.class);
    }

    /** J5: a tap on the ad opens home and its link over it. */
    @Test
    public void launchAdTapOpensItsLinkOverHome() {
        AdActivity ad = launchToAd();
        ad.findViewById(R.id.ad_imageviw).performClick();
        // The ad's link leads to the seckill list, which opens over home and destroys the ad; back
        // from the list lands on home.
        assertTrue(Host.current() instanceof SecKillListActivity);
        assertTrue(ad.isDestroyed());
        assertTrue(Host.back() instanceof HomeActivity);
    }

    /** J5: skip opens home at once. */
    @Test
    public void launchAdSkipOpensHome() {
        AdActivity ad = launchToAd();
        assertTrue(Ui.tap(ad, R.id.countdownContainer) instanceof HomeActivity);
    }

    private static AdActivity launchToAd() {
        // Marking the guide as seen sends the launch to the ad.
        AppPreferences.markGuideShown();
        Host.launch();
        return Ui.waitForScreen(AdActivity.class);
    }
}
