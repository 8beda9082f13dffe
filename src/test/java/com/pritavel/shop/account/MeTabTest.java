/*
 * Robolectric tests of the Me tab on the home screen, run once with the merchant session logged in
 * and once with no session. Each test opens the tab through homeTab and reads the shown texts
 * through Host.visibleTexts. The level badge and the verify badge are checked by the drawable
 * resource each background was created from. The logged-in test waits for the nickname before any
 * other check, because the other texts are read in one snapshot after it.
 */
package com.pritavel.shop.account;

import static com.pritavel.shop.host.Ui.homeTab;
import static com.pritavel.shop.host.Ui.tap;
import static com.pritavel.shop.host.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.navigation.activity.SettingActivity;
import com.pritavel.shop.activities.account.register.activity.LoginActivity;
import com.pritavel.shop.activities.account.register.activity.ModifyUserInfoActivity;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.activities.common.activity.HomeTab;

import org.junit.Test;

import java.util.List;

/** J44 the Me tab: the user's summary and the shortcuts. */
public class MeTabTest extends AppTest {

    /**
     * Returns the resource id that the view's background Drawable was created from, read through
     * Robolectric's shadow, so badges can be compared without pixels. The view must exist in the
     * activity; findViewById returning null makes this throw.
     */
    private static int backgroundRes(Activity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** J44: logged in, the Me tab shows the user's name, level, verify status, score and growth, and its rows. */
    @Test
    public void meTabShowsTheUser() {
        Session.logInMerchant();
        Activity home = homeTab(HomeTab.Me);
        // The user's summary can appear after the tab opens, so the test waits on the nickname
        // first; the snapshot on the next line is taken only once the nickname is shown.
        waitFor("user shown", () -> Host.visibleTexts(home).contains("Happy Paws"));
        List<String> texts = Host.visibleTexts(home);
        assertTrue(texts.toString(), texts.contains("Score 1200 (100 locked)"));
        assertTrue(texts.toString(), texts.contains("350"));
        assertTrue(texts.toString(), texts.contains("My balance") && texts.contains("Shop verification")
                && texts.contains("Customer service") && texts.contains("Privacy policy"));
        // mLogin is the logged-out entry, so with a session it must not be shown.
        assertFalse(home.findViewById(R.id.mLogin).isShown());
        assertEquals(R.drawable.icon_level_silver, backgroundRes(home, R.id.user_level));
        assertEquals(R.drawable.bg_auth_status_pass, backgroundRes(home, R.id.authen_status));

        // tap returns the screen the tap opened, as the class checks show; Host.back closes it so
        // the next tap starts from the home screen again.
        assertEquals(ModifyUserInfoActivity.class, tap(home, R.id.user_info).getClass());
        Host.back();
        assertEquals(SettingActivity.class, tap(home, R.id.setting).getClass());
    }

    /** J44 logged out: log in and register instead of the user; the user's rows are hidden and a shortcut asks for login. */
    @Test
    public void meTabLoggedOut() {
        Activity home = homeTab(HomeTab.Me);
        List<String> texts = Host.visibleTexts(home);
        assertTrue(texts.toString(), texts.contains("Log in") && texts.contains("Register"));
        // GONE rather than INVISIBLE: the hidden rows take no room on the logged-out tab.
        assertEquals(View.GONE, home.findViewById(R.id.hidefunc).getVisibility());
        assertFalse(home.findViewById(R.id.user_info).isShown());

        // With no session, the goto_order shortcut opens LoginActivity.
        assertEquals(LoginActivity.class, tap(home, R.id.goto_order).getClass());
    }
}
