/*
 * Robolectric tests of QQ and WeChat login on the login screen and of binding such a login to an
 * account. QQ is never called: qqSignsIn builds the token and profile a QQ sign-in returns and
 * passes them to the ThreeLoginView success callback. The open id decides the result:
 * qq-openid-10001 is bound and signs in to user 10001, while the other open ids lead to
 * BindAccountActivity. There the login is bound to a new account or to an existing one. Each
 * binding test then clears the user and signs in by QQ again, which proves the link was stored.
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
import android.support.v4.content.LocalBroadcastManager;

import com.pritavel.pet.threepartybase.model.QQToken;
import com.pritavel.pet.threepartybase.model.QQUserInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.register.activity.BindAccountActivity;
import com.pritavel.shop.activities.account.register.activity.BindNewAccountActivity;
import com.pritavel.shop.activities.account.register.activity.BindOldAccountActivity;
import com.pritavel.shop.activities.account.register.activity.LoginActivity;
import com.pritavel.shop.activities.account.register.uiwidget.ThreeLoginView;
import com.pritavel.shop.activities.common.activity.HomeActivity;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.basemodule.uiwidget.MYDeleteEditText;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.activities.common.activity.HomeTab;

import org.junit.Test;

/** J38 third-party login, J39 bind it to a new account, J40 bind it to an existing account. */
public class ThirdPartyLoginTest extends AppTest {

    /**
     * A number with no account, so a new account can be bound to it.
     */
    private static final String NEW_MOBILE = "13922223333";

    /** Me tab -> Log in; returns the login screen. */
    private static Activity openLogin() {
        // mLogin is the Log in shortcut on the logged-out Me tab.
        Activity login = tap(homeTab(HomeTab.Me), R.id.mLogin);
        assertEquals(LoginActivity.class, login.getClass());
        return login;
    }

    /** What QQ hands back after the user allows the login: a token with the open id and the profile. */
    private static void qqSignsIn(Activity login, String openId, String nickname) {
        QQToken token = new QQToken();
        token.authtype = 3;
        // The open id is what picks the account; each test uses its own, bound or unbound.
        token.setOpenid(openId);
        QQUserInfo user = new QQUserInfo();
        user.nickname = nickname;
        ThreeLoginView view = login.findViewById(R.id.three_login_view);
        // Calls the view's success callback directly, so the flow from that point runs as it would
        // after a QQ reply.
        view.OauthLoginSuccess(token, user);
    }

    /**
     * J38: the QQ button asks QQ (not installed here: cancelled); WeChat's code can't be exchanged
     * without WeChat's server (login failed); a QQ login bound to an account signs it in.
     */
    @Test
    public void boundQqLoginSignsIn() {
        Activity login = openLogin();
        tap(login, R.id.qq_login_button);
        // With no QQ app present, the attempt ends as cancelled and the toast shows at once.
        assertEquals(login.getString(R.string.authorizationcancel), toast());
        tap(login, R.id.weixin_login_button);
        // Sends the local broadcast that a WeChat reply would carry, with a code; the action
        // string must match the one the login screen listens for.
        LocalBroadcastManager.getInstance(login).sendBroadcast(new Intent("ACTION_WX_LOGIN_SUCEESS").putExtra("code", "wx-code"));
        waitFor("WeChat login failed", () -> login.getString(R.string.loginfair).equals(toast()));
        assertFalse(CurrentUserApi.isLogin());

        // This open id is bound to user 10001, so the login goes straight to home.
        qqSignsIn(login, "qq-openid-10001", "Paws on QQ");
        assertEquals(HomeActivity.class, nextScreen(login).getClass());
        assertTrue(CurrentUserApi.isLogin());
        assertEquals("10001", CurrentUserApi.getCurrentUserId());
    }

    /** J39: an unbound QQ login binds to a new account (number, SMS code, password); the next QQ login signs into it. */
    @Test
    public void unboundLoginBindsNewAccount() {
        qqSignsIn(openLogin(), "qq-openid-new", "Lucky Cat");
        Activity bind = waitForScreen(BindAccountActivity.class);
        // The bind screen shows the QQ nickname taken from the profile passed in.
        assertTrue(Host.visibleTexts(bind).contains("Lucky Cat"));

        Activity bindNew = tap(bind, R.id.btn_bindNewaccount);
        assertEquals(BindNewAccountActivity.class, bindNew.getClass());
        type(bindNew, R.id.et_phone, NEW_MOBILE);
        tap(bindNew, R.id.request_verifyCode);
        waitForDialog(bindNew.getString(R.string.account_dialog_verify_msg, NEW_MOBILE));
        tapInDialog(bindNew.getString(R.string.account_dialog_ok));
        type(bindNew, R.id.input_verifyCode, smsCode(NEW_MOBILE));
        type(bindNew, R.id.input_password, "catnip99");
        tap(bindNew, R.id.btn_reg_bind);
        waitForDialog(bindNew.getString(R.string.I_get_it));
        tapInDialog(bindNew.getString(R.string.I_get_it));

        waitForScreen(HomeActivity.class);
        assertEquals("Lucky Cat", CurrentUserApi.getCurrentUser().nickname);
        String userId = CurrentUserApi.getCurrentUserId();
        // The new account must differ from the merchant's account, 10001.
        assertFalse("10001".equals(userId));

        // Clears the user and signs in by QQ again: getting the same id proves the open id is now
        // bound, and the number-and-password login proves the account kept that password.
        CurrentUserApi.clearCurrentUser();
        qqSignsIn(openLogin(), "qq-openid-new", "Lucky Cat");
        waitFor("signed in by QQ", () -> CurrentUserApi.isLogin());
        assertEquals(userId, CurrentUserApi.getCurrentUserId());
        Session.logIn(NEW_MOBILE, "catnip99");
        assertEquals(userId, CurrentUserApi.getCurrentUserId());
    }

    /** J40: an unbound QQ login binds to an existing account by its mobile and password; a wrong password gets the alert. */
    @Test
    public void unboundLoginBindsExistingAccount() {
        qqSignsIn(openLogin(), "qq-openid-old", "Happy on QQ");
        Activity bindOld = tap(waitForScreen(BindAccountActivity.class), R.id.btn_bindOldaccount);
        assertEquals(BindOldAccountActivity.class, bindOld.getClass());

        type(bindOld, R.id.Bind_user_number, Session.MERCHANT_MOBILE);
        type(bindOld, R.id.Bind_password, "not-the-password");
        tap(bindOld, R.id.btn_bind);
        // The server refuses the wrong password and nobody is logged in; the screen stays open for
        // a retry.
        waitFor("server alert", () -> "Wrong mobile number or password".equals(toast()));
        assertFalse(CurrentUserApi.isLogin());

        type(bindOld, R.id.Bind_password, Session.MERCHANT_PASSWORD);
        tap(bindOld, R.id.btn_bind);
        waitForDialog(bindOld.getString(R.string.I_get_it));
        tapInDialog(bindOld.getString(R.string.I_get_it));
        waitForScreen(HomeActivity.class);
        // Bound to the merchant's account, so the current user is 10001.
        assertEquals("10001", CurrentUserApi.getCurrentUserId());

        CurrentUserApi.clearCurrentUser();
        qqSignsIn(openLogin(), "qq-openid-old", "Happy on QQ");
        waitFor("signed in by QQ", () -> "10001".equals(CurrentUserApi.getCurrentUserId()));
    }

    /** J39 rule: a number that already has an account is offered for binding instead (BindOldAccountActivity, number filled in). */
    @Test
    public void bindNewWithRegisteredNumberOffersExistingAccount() {
        qqSignsIn(openLogin(), "qq-openid-other", "Other");
        Activity bindNew = tap(waitForScreen(BindAccountActivity.class), R.id.btn_bindNewaccount);
        type(bindNew, R.id.et_phone, Session.MERCHANT_MOBILE);
        // Asking for a code on a registered number shows a bind dialog instead of sending a code.
        tap(bindNew, R.id.request_verifyCode);
        waitForDialog(bindNew.getString(R.string.account_dialog_bind_msg, Session.MERCHANT_MOBILE));
        tapInDialog(bindNew.getString(R.string.account_dialog_bind));

        Activity bindOld = waitForScreen(BindOldAccountActivity.class);
        // The new-account screen closes and the existing-account screen opens with the number
        // filled in.
        assertTrue(bindNew.isFinishing());
        assertEquals(Session.MERCHANT_MOBILE, ((MYDeleteEditText) bindOld.findViewById(R.id.Bind_user_number)).getContent());
    }
}
