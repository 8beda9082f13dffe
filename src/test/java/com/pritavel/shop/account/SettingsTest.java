/*
 * Robolectric tests of the settings screen, opened from the Me tab with the merchant logged in.
 * One test logs out and checks that the session, the stored user and the stored search words are
 * gone and that home shows the logged-out Me tab. The other walks the rows: the push switch writes
 * to AppPreferences and clearing the cache deletes a file from the cache directory. Rating and the
 * help centre are checked by the intents they start, read from Robolectric's record of started
 * activities, so those screens never need to run.
 */
package com.pritavel.shop.account;

import static com.pritavel.shop.host.Ui.homeTab;
import static com.pritavel.shop.host.Ui.tap;
import static com.pritavel.shop.host.Ui.tapInDialog;
import static com.pritavel.shop.host.Ui.toast;
import static com.pritavel.shop.host.Ui.waitFor;
import static com.pritavel.shop.host.Ui.waitForDialog;
import static com.pritavel.shop.host.Ui.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ToggleButton;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.navigation.activity.SettingActivity;
import com.pritavel.shop.activities.account.register.activity.ModifyUserInfoActivity;
import com.pritavel.shop.activities.common.activity.HomeActivity;
import com.pritavel.shop.activities.common.activity.VersionUpdateActivity;
import com.pritavel.shop.activities.webbridge.activity.MYWebViewActivity;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.data.setup.AppPreferences;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.activities.common.activity.HomeTab;

import org.junit.Test;

import java.io.File;
import java.util.List;

/** J45 log out from the settings, J59 the settings' rows. */
public class SettingsTest extends AppTest {

    /**
     * Every test starts here, so each begins logged in as the merchant on a fresh settings screen.
     */
    private static Activity openSettings() {
        Session.logInMerchant();
        Activity settings = tap(homeTab(HomeTab.Me), R.id.setting);
        assertEquals(SettingActivity.class, settings.getClass());
        return settings;
    }

    /** J45: Settings -> Log out -> OK: the user and the stored data (e.g. search words) are gone, home shows the Me tab logged out. */
    @Test
    public void logOutFromSettings() {
        Activity settings = openSettings();
        // A search word is stored before logout; it must be gone afterwards, which shows that
        // logout clears stored data and not only the user.
        AppPreferences.addHotWord("dog food");
        tap(settings, R.id.btn_loginOut);
        waitForDialog(settings.getString(R.string.queexit));
        tapInDialog(settings.getString(R.string.ok));

        Activity home = waitForScreen(HomeActivity.class);
        assertTrue(settings.isFinishing());
        assertFalse(CurrentUserApi.isLogin());
        assertNull(AppPreferences.getUser());
        assertTrue(AppPreferences.getHotWords().isEmpty());
        // mLogin may not be in the layout yet when home appears, so the null check comes before
        // isShown.
        waitFor("Me tab logged out", () -> home.findViewById(R.id.mLogin) != null && home.findViewById(R.id.mLogin).isShown());
    }

    /**
     * J59: the rows, the push switch, clearing the cache, the market for rating, a web page (help
     * centre), about and the profile.
     */
    @Test
    public void settingsRows() throws Exception {
        Activity settings = openSettings();
        List<String> texts = Host.visibleTexts(settings);
        // Each row is checked by its shown label; a missing row names itself and the full list in
        // the failure message.
        for (String row : new String[] {"My profile", "Change password", "Delivery addresses", "Push messages",
                "Clear cache", "Service terms", "Help centre", "Join us", "Rate the app", "About"}) {
            assertTrue(row + " in " + texts, texts.contains(row));
        }

        ToggleButton push = settings.findViewById(R.id.switchBtn);
        // Reads the switch first so the test works from either starting state: the click must flip
        // both the switch and the stored flag.
        boolean on = push.isChecked();
        push.performClick();
        assertEquals(!on, AppPreferences.isMsgSwitchOn());

        // Puts a file in the app's cache directory so that clear_cache has something to delete.
        File cached = new File(settings.getCacheDir(), "old-page.html");
        assertTrue(cached.createNewFile());
        tap(settings, R.id.clear_cache);
        assertFalse(cached.exists());
        assertEquals(settings.getString(R.string.clear_cache_success), toast());

        settings.findViewById(R.id.appraise).performClick();
        // getNextStartedActivity takes the intent from Robolectric's record without launching it,
        // so the market page never has to open.
        Intent market = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals("market://details?id=" + settings.getPackageName(), market.getDataString());
        settings.findViewById(R.id.helpcenter).performClick();
        Intent page = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(MYWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The help centre opens in the app's web screen, which receives its URL and title as
        // extras.
        assertEquals(settings.getString(R.string.helpcenter_url), page.getStringExtra("url"));
        assertEquals("Help centre", page.getStringExtra("title"));

        assertEquals(VersionUpdateActivity.class, tap(settings, R.id.version_info).getClass());
        // Returns to settings before tapping the next row.
        Host.back();
        assertEquals(ModifyUserInfoActivity.class, tap(settings, R.id.Modify_userinfo).getClass());
    }
}
