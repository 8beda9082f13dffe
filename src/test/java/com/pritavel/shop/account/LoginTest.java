/*
 * UI tests that drive the login screen through the host.Ui helpers against the backend server.
 * They cover logging in from the Me tab, the field checks and the server's refusal, and the return
 * to login after the session is lost. Each test checks the result both on screen and in
 * CurrentUserApi; the last test also checks AppPreferences.
 */
package com.pritavel.shop.account;

import static com.pritavel.shop.host.Ui.homeTab;
import static com.pritavel.shop.host.Ui.nextScreen;
import static com.pritavel.shop.host.Ui.tap;
import static com.pritavel.shop.host.Ui.toast;
import static com.pritavel.shop.host.Ui.type;
import static com.pritavel.shop.host.Ui.waitFor;
import static com.pritavel.shop.host.Ui.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.register.activity.LoginActivity;
import com.pritavel.shop.activities.common.activity.HomeActivity;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.data.setup.AppPreferences;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.activities.common.activity.HomeTab;

import org.junit.Test;

import standin.backend.BackendServer;

/** J36 log in with mobile and password, J46 a dead session leads back to login. */
public class LoginTest extends AppTest {

    /** J36: Me tab -> Log in -> mobile and password -> back on home, logged in, the Me tab shows the user. */
    @Test
    public void loginFromMeTabReturnsToHome() {
        Activity home = homeTab(HomeTab.Me);
        Activity login = tap(home, R.id.mLogin);
        // The activity that tap returns must be the login screen before anything is typed into it.
        assertEquals(LoginActivity.class, login.getClass());

        type(login, R.id.user_number, Session.MERCHANT_MOBILE);
        type(login, R.id.password, Session.MERCHANT_PASSWORD);
        login.findViewById(R.id.btn_login).performClick();

        // A successful login is expected to leave the login screen and make HomeActivity the next
        // screen.
        assertEquals(HomeActivity.class, nextScreen(login).getClass());
        assertTrue(CurrentUserApi.isLogin());
        // The merchant account is expected to have this user id on the backend server.
        assertEquals("10001", CurrentUserApi.getCurrentUserId());
        Activity me = homeTab(HomeTab.Me);
        // The name is waited for, not asserted at once, so the Me tab has time to fill it in after
        // it opens.
        waitFor("Me tab shows the user", () -> Host.visibleTexts(me).contains("Happy Paws"));
    }

    /** J36 rules: empty and short mobile, empty password are caught on the phone; a wrong password gets the server's alert. */
    @Test
    public void loginChecksFieldsAndShowsServerAlert() {
        Activity login = Host.open(new Intent(Intent.ACTION_VIEW, Uri.parse("wanchongpets://login")));
        assertEquals(LoginActivity.class, login.getClass());

        // Each field is filled only after its error toast has been checked, so every tap stops at
        // the first check that still fails, in this order: mobile empty, mobile too short,
        // password empty.
        tap(login, R.id.btn_login);
        assertEquals(login.getString(R.string.mobile_format_error_empty), toast());
        type(login, R.id.user_number, "1380000");
        tap(login, R.id.btn_login);
        assertEquals(login.getString(R.string.mobile_format_error_tip), toast());
        type(login, R.id.user_number, Session.MERCHANT_MOBILE);
        tap(login, R.id.btn_login);
        assertEquals(login.getString(R.string.password_no_empoty_tip), toast());

        type(login, R.id.password, "wrong-password");
        tap(login, R.id.btn_login);
        // The server's message arrives as a toast after the request, so it is waited for. The
        // login screen must stay current and no user may be logged in.
        waitFor("server alert", () -> "Wrong mobile number or password".equals(toast()));
        assertFalse(CurrentUserApi.isLogin());
        assertEquals(login, Host.current());
    }

    /** J46: a call answered with code 1000 (the session is gone) drops the user and opens the login screen. */
    @Test
    public void deadSessionOpensLogin() {
        Session.logInMerchant();
        assertTrue(CurrentUserApi.isLogin());
        // The test relies on this reset to make the next call that needs the session come back as
        // a dead session.
        BackendServer.get().reset();

        homeTab(HomeTab.Me);
        // Opening the Me tab must lead to the login screen, with the logged-in state and the saved
        // user both cleared.
        waitForScreen(LoginActivity.class);
        assertFalse(CurrentUserApi.isLogin());
        assertEquals(null, AppPreferences.getUser());
    }
}
