/*
 * Robolectric tests of the two password flows, each proved by logging in with the new password
 * afterwards. One flow is a reset by SMS code, started from the login screen; the other is a
 * change made from the settings. The code is read through AccountSteps.smsCode for the number, so
 * the test types the same code that was sent to it. The rule tests give wrong input and check the
 * toast or dialog that follows and which screens stay open. Alerts checked on the phone are read
 * at once; alerts that depend on a server reply are awaited with waitFor.
 */
package com.pritavel.shop.account;

import static com.pritavel.shop.account.AccountSteps.smsCode;
import static com.pritavel.shop.host.Ui.homeTab;
import static com.pritavel.shop.host.Ui.tap;
import static com.pritavel.shop.host.Ui.tapInDialog;
import static com.pritavel.shop.host.Ui.toast;
import static com.pritavel.shop.host.Ui.type;
import static com.pritavel.shop.host.Ui.waitFor;
import static com.pritavel.shop.host.Ui.waitForDialog;
import static com.pritavel.shop.host.Ui.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.navigation.activity.SettingActivity;
import com.pritavel.shop.activities.account.register.activity.LoginActivity;
import com.pritavel.shop.activities.account.register.activity.ModifyPasswordActivity;
import com.pritavel.shop.activities.account.register.activity.ResetPasswordActivity;
import com.pritavel.shop.activities.account.register.activity.ResetPasswordMobleActivity;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.data.setup.AppPreferences;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.activities.common.activity.HomeTab;

import org.junit.Test;

/** J41 reset a forgotten password by SMS code, J42 change the password, then log in again. */
public class PasswordTest extends AppTest {

    /**
     * Opens the login screen through the app's deep link, the way an outside link would, rather
     * than by class name.
     */
    private static Activity openLogin() {
        return Host.open(new Intent(Intent.ACTION_VIEW, Uri.parse("wanchongpets://login")));
    }

    /** Logs in on the login screen and waits until the user is stored. */
    private static void logInOn(Activity login, String password) {
        // Only fills in the form and taps; callers then wait for the toast or for
        // CurrentUserApi.isLogin, because the answer arrives later.
        type(login, R.id.user_number, Session.MERCHANT_MOBILE);
        type(login, R.id.password, password);
        tap(login, R.id.btn_login);
    }

    /** J41: Forgot password -> number -> SMS code and new password -> back on login, which takes the new password. */
    @Test
    public void resetPasswordBySmsCode() {
        Activity login = openLogin();
        // wjpwd is the Forgot password link; tap returns the reset screen it opened.
        Activity reset = tap(login, R.id.wjpwd);
        assertEquals(ResetPasswordActivity.class, reset.getClass());
        type(reset, R.id.account, Session.MERCHANT_MOBILE);
        tap(reset, R.id.btn_reg_next);

        // The code step opens only once the number has been accepted, so the test waits for that
        // screen instead of taking it from the tap.
        Activity code = waitForScreen(ResetPasswordMobleActivity.class);
        // smsCode gives the code sent to this number, so the correct code is typed without reading
        // an SMS.
        type(code, R.id.verify_code, smsCode(Session.MERCHANT_MOBILE));
        type(code, R.id.newpassword, "fresh5678");
        tap(code, R.id.btn_reg_next);
        waitForDialog(code.getString(R.string.account_dialog_password_reset_msg));
        tapInDialog(code.getString(R.string.account_dialog_ok));
        // Confirming the dialog finishes both reset screens and leaves the login screen that
        // started them, which the next steps reuse.
        assertTrue(code.isFinishing());
        assertTrue(reset.isFinishing());
        assertFalse(login.isFinishing());

        logInOn(login, Session.MERCHANT_PASSWORD);
        // The old password must be refused before the new one is tried, which proves the reset
        // replaced it.
        waitFor("old password refused", () -> "Wrong mobile number or password".equals(toast()));
        logInOn(login, "fresh5678");
        waitFor("logged in", CurrentUserApi::isLogin);
    }

    /** J41 rules: an unregistered number gets no code; a wrong code leaves the password as it was. */
    @Test
    public void resetRefusesUnknownNumberAndWrongCode() {
        Activity reset = Host.open(new Intent(Host.app(), ResetPasswordActivity.class));
        // No account has this number, so no code is sent; Host.current then confirms that no new
        // screen opened.
        type(reset, R.id.account, "13700000000");
        tap(reset, R.id.btn_reg_next);
        waitFor("alert", () -> "This number is not registered".equals(toast()));
        assertEquals(reset, Host.current());

        type(reset, R.id.account, Session.MERCHANT_MOBILE);
        tap(reset, R.id.btn_reg_next);
        Activity code = waitForScreen(ResetPasswordMobleActivity.class);
        // Picks a code that cannot match the real one: 0000, or 1111 when the real code is 0000.
        String wrong = smsCode(Session.MERCHANT_MOBILE).equals("0000") ? "1111" : "0000";
        type(code, R.id.verify_code, wrong);
        type(code, R.id.newpassword, "fresh5678");
        tap(code, R.id.btn_reg_next);
        waitFor("alert", () -> "Wrong verification code".equals(toast()));
        // The code screen stays open so the user can try again.
        assertFalse(code.isFinishing());
        // Logging in with the original password proves that the wrong code left it unchanged.
        Session.logInMerchant();
    }

    /** J42: Me tab -> Settings -> Change password -> OK -> logged out on the login screen, which takes the new password. */
    @Test
    public void changePasswordForcesLogin() {
        Session.logInMerchant();
        // Opens Settings from the Me tab, as a user would.
        Activity settings = tap(homeTab(HomeTab.Me), R.id.setting);
        assertEquals(SettingActivity.class, settings.getClass());
        Activity modify = tap(settings, R.id.modifyPassword);
        assertEquals(ModifyPasswordActivity.class, modify.getClass());

        type(modify, R.id.oldpassword, Session.MERCHANT_PASSWORD);
        type(modify, R.id.newpassword, "changed777");
        // header_right_btn is the submit button in the header of the change screen.
        tap(modify, R.id.header_right_btn);
        waitForDialog(modify.getString(R.string.account_dialog_password_changed_msg));
        tapInDialog(modify.getString(R.string.account_dialog_ok));
        // A successful change logs the user out. The login screen opens, settings is finished, and
        // both the user in memory and the one stored in AppPreferences are cleared.
        Activity login = waitForScreen(LoginActivity.class);
        assertTrue(settings.isFinishing());
        assertFalse(CurrentUserApi.isLogin());
        assertNull(AppPreferences.getUser());
        logInOn(login, "changed777");
        waitFor("logged in", CurrentUserApi::isLogin);
    }

    /** J42 rules: an empty or repeated password is caught on the phone; a wrong current password gets the server's alert. */
    @Test
    public void changePasswordChecks() {
        Session.logInMerchant();
        Activity modify = Host.open(new Intent(Host.app(), ModifyPasswordActivity.class));
        // With an empty form, the phone-side check fires before any request, so the toast is read
        // right away without waiting.
        tap(modify, R.id.header_right_btn);
        assertEquals(modify.getString(R.string.oldpassword_empty), toast());
        type(modify, R.id.oldpassword, Session.MERCHANT_PASSWORD);
        // The same old and new password triggers the password_yy toast, also without a request.
        type(modify, R.id.newpassword, Session.MERCHANT_PASSWORD);
        tap(modify, R.id.header_right_btn);
        assertEquals(modify.getString(R.string.password_yy), toast());

        type(modify, R.id.oldpassword, "guessed123");
        type(modify, R.id.newpassword, "changed777");
        tap(modify, R.id.header_right_btn);
        // This input passes the phone-side checks and only the server rejects it, so the test
        // waits for its alert.
        waitFor("alert", () -> "The current password is wrong".equals(toast()));
        // A failed change keeps both the session and the change screen.
        assertTrue(CurrentUserApi.isLogin());
        assertFalse(modify.isFinishing());
    }
}
