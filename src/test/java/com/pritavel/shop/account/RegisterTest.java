/*
 * Robolectric tests of registration. The number is entered on the login screen's register tab, a
 * dialog confirms it, and the flow moves through the SMS code step and the password step to the
 * first step of shop verification. The rule tests cover a number that already has an account,
 * wrong codes up to the lock, and the back key on the code step. Codes come from
 * AccountSteps.smsCode, and a wrong code is whichever of 0000 or 1111 differs from the real one.
 * Registration logs the new user in, and the first test also proves the account by logging in
 * again with its password.
 */
package com.pritavel.shop.account;

import static com.pritavel.shop.account.AccountSteps.smsCode;
import static com.pritavel.shop.host.Ui.homeTab;
import static com.pritavel.shop.host.Ui.nextScreen;
import static com.pritavel.shop.host.Ui.tap;
import static com.pritavel.shop.host.Ui.tapInDialog;
import static com.pritavel.shop.host.Ui.toast;
import static com.pritavel.shop.host.Ui.type;
import static com.pritavel.shop.host.Ui.waitFor;
import static com.pritavel.shop.host.Ui.waitForDialog;
import static com.pritavel.shop.host.Ui.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.authen.activity.BusinessAuthenActivity;
import com.pritavel.shop.activities.account.register.activity.InputPasswordActivity;
import com.pritavel.shop.activities.account.register.activity.InputVerifyActivity;
import com.pritavel.shop.activities.account.register.activity.LoginActivity;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.basemodule.uiwidget.MYDeleteEditText;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.activities.common.activity.HomeTab;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J37 register with a mobile number, an SMS code and a password, then verify the shop. */
public class RegisterTest extends AppTest {

    /**
     * A number with no account, so registration reaches the code step; every test uses it.
     */
    private static final String NEW_MOBILE = "13911112222";

    /** J37: Me tab -> Register -> number -> code from the SMS -> password -> logged in, on the shop verification's first step. */
    @Test
    public void registerLeadsToShopVerification() {
        // mResgister is the Register shortcut on the logged-out Me tab; it opens LoginActivity on
        // its register layout.
        Activity login = tap(homeTab(HomeTab.Me), R.id.mResgister);
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals(View.VISIBLE, login.findViewById(R.id.mRegister_Layout).getVisibility());

        type(login, R.id.reg_number, NEW_MOBILE);
        tap(login, R.id.reg_next);
        // The dialog shows the number the code will go to; OK opens the code step.
        waitForDialog(login.getString(R.string.account_dialog_verify_msg, NEW_MOBILE));
        tapInDialog(login.getString(R.string.account_dialog_ok));

        Activity verify = waitForScreen(InputVerifyActivity.class);
        type(verify, R.id.verify_code, smsCode(NEW_MOBILE));
        tap(verify, R.id.btn_reg_next);

        Activity password = waitForScreen(InputPasswordActivity.class);
        type(password, R.id.password, "newpass88");
        // Clicked with performClick instead of tap; nextScreen below reads the screen this click
        // started.
        password.findViewById(R.id.btn_reg_next).performClick();

        assertEquals(BusinessAuthenActivity.class, nextScreen(password).getClass());
        assertTrue(CurrentUserApi.isLogin());
        // A new account's nickname is its number with the middle masked, keeping the first three
        // and last four digits: 13911112222 becomes 139****2222.
        assertEquals("139****2222", CurrentUserApi.getCurrentUser().nickname);
        assertEquals(0, CurrentUserApi.getAuthenPassed());

        // the account exists: it logs in with the password it was given
        CurrentUserApi.clearCurrentUser();
        Session.logIn(NEW_MOBILE, "newpass88");
        // After the fresh login, the stored user id and the user object's id must agree.
        assertEquals(CurrentUserApi.getCurrentUserId(), CurrentUserApi.getCurrentUser().user_id);
    }

    /** J37 rules: a registered number offers to log in with it; a wrong code gets the alert; five wrong codes lock the number. */
    @Test
    public void registerRefusesUsedNumbersAndWrongCodes() {
        // focus=reg in the link opens the login screen on its register tab.
        Activity login = Host.open(new Intent(Intent.ACTION_VIEW, Uri.parse("wanchongpets://login?focus=reg")));
        type(login, R.id.reg_number, Session.MERCHANT_MOBILE);
        tap(login, R.id.reg_next);
        waitForDialog(login.getString(R.string.account_dialog_phone_used_msg));
        // The used-number dialog's Log in button switches to the login layout with the number
        // already filled in.
        tapInDialog(login.getString(R.string.account_dialog_login));
        Host.run(300);
        assertEquals(View.VISIBLE, login.findViewById(R.id.mLogin_Layout).getVisibility());
        assertEquals(Session.MERCHANT_MOBILE, ((MYDeleteEditText) login.findViewById(R.id.user_number)).getContent());

        // segment_right switches back to the register tab for the next number.
        tap(login, R.id.segment_right);
        type(login, R.id.reg_number, NEW_MOBILE);
        tap(login, R.id.reg_next);
        waitForDialog(login.getString(R.string.account_dialog_verify_msg, NEW_MOBILE));
        tapInDialog(login.getString(R.string.account_dialog_ok));
        Activity verify = waitForScreen(InputVerifyActivity.class);
        String code = smsCode(NEW_MOBILE);
        String wrong = code.equals("0000") ? "1111" : "0000";
        // Runs for i = 1 to 4, four wrong tries that each get the toast; the fifth try, after the
        // loop, gets the lock dialog instead.
        for (int i = 1; i < 5; i++) {
            type(verify, R.id.verify_code, wrong);
            tap(verify, R.id.btn_reg_next);
            waitFor("wrong code alert " + i, () -> "Wrong verification code".equals(toast()));
            // Clears the toast so the next wait sees a new one, not this one again.
            ShadowToast.reset();
        }
        type(verify, R.id.verify_code, wrong);
        tap(verify, R.id.btn_reg_next);
        waitForDialog(verify.getString(R.string.account_dialog_out_msg));
        tapInDialog(verify.getString(R.string.account_dialog_ok));
        // After the lock, OK closes the code step and nobody is logged in.
        assertTrue(verify.isFinishing());
        assertFalse(CurrentUserApi.isLogin());
    }

    /** J37 rule: the back key on the code step asks first: Wait keeps the screen, Go back closes it. */
    @Test
    public void backKeyOnCodeStepAsksFirst() {
        Activity login = Host.open(new Intent(Intent.ACTION_VIEW, Uri.parse("wanchongpets://login?focus=reg")));
        type(login, R.id.reg_number, NEW_MOBILE);
        tap(login, R.id.reg_next);
        waitForDialog(login.getString(R.string.account_dialog_verify_msg, NEW_MOBILE));
        tapInDialog(login.getString(R.string.account_dialog_ok));
        Activity verify = waitForScreen(InputVerifyActivity.class);

        pressBackKey(verify);
        waitForDialog(verify.getString(R.string.account_dialog_retry_msg));
        // Wait dismisses the dialog and keeps the code step open.
        tapInDialog(verify.getString(R.string.account_dialog_wait));
        assertFalse(verify.isFinishing());
        pressBackKey(verify);
        // The second press brings the same question; Go back closes the code step.
        tapInDialog(verify.getString(R.string.account_dialog_back));
        assertTrue(verify.isFinishing());
    }

    /**
     * Sends a full back press, key down then key up, through dispatchKeyEvent, so the activity's
     * own key handling runs and can ask before closing.
     */
    private static void pressBackKey(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Host.run(100);
    }
}
