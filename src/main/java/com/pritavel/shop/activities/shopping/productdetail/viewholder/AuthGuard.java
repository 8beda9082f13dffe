/*
 * Gates actions on the login and authentication status from CurrentUserApi. A user who is logged
 * in with getAuthenPassed() == 2 runs the optional callback, and anyone else is sent to login or
 * to the authentication screens. proceedIfAuthorized navigates at once, while the show methods
 * first explain the restriction in a dialog whose message differs per method.
 */
package com.pritavel.shop.activities.shopping.productdetail.viewholder;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.StringRes;

import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.basemodule.dialog.OptionDialog;
import com.pritavel.shop.basemodule.router.ActivityNavigator;

public class AuthGuard {
    private Activity activity;
    private AuthCallback callback;

    /**
     * A logged-in user without status 2 gets a one-button dialog whose label depends on whether
     * the status is non-zero. The click rechecks the status, opening the authentication form for 0
     * and the result screen otherwise. A user who is not logged in goes straight to login.
     */
    private void showAuthDialog(@StringRes int titleMessageResId, @StringRes int dialogMessageResId) {
        boolean loggedIn = CurrentUserApi.isLogin();
        boolean basinfoComplete = CurrentUserApi.getAuthenPassed() != 0;
        boolean authenComplete = CurrentUserApi.getAuthenPassed() == 2;
        if (loggedIn && basinfoComplete && authenComplete) {
            if (this.callback != null) {
                this.callback.onAuthorized();
            }
        } else if (loggedIn) {
            OptionDialog dialog = new OptionDialog(this.activity, this.activity.getString(titleMessageResId));
            dialog.setMessageResId(dialogMessageResId);
            dialog.setPositiveButtonRes(basinfoComplete ? R.string.look_authen : R.string.goto_authen, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (CurrentUserApi.getAuthenPassed() == 0) {
                        ActivityNavigator.openShopAuthen(activity, null);
                    } else {
                        ActivityNavigator.openAuthenResult(activity);
                    }

                    dialog.dismiss();
                }
            });
            dialog.hideNegativeButton();
            dialog.show();
        } else {
            ActivityNavigator.openLogin(this.activity, false);
        }
    }

    /**
     * The same check without a dialog: status 2 runs the callback, another non-zero status opens
     * the result screen, 0 opens the authentication form, and no login opens login. Example:
     * status 1 while logged in opens the result screen.
     */
    public final void proceedIfAuthorized() {
        boolean loggedIn = CurrentUserApi.isLogin();
        boolean basinfoComplete = CurrentUserApi.getAuthenPassed() != 0;
        boolean authenComplete = CurrentUserApi.getAuthenPassed() == 2;
        if (loggedIn && basinfoComplete && authenComplete) {
            if (this.callback != null) {
                this.callback.onAuthorized();
            }
        } else if (loggedIn && basinfoComplete) {
            ActivityNavigator.openAuthenResult(this.activity);
        } else if (loggedIn) {
            ActivityNavigator.openShopAuthen(this.activity, null);
        } else {
            ActivityNavigator.openLogin(this.activity, false);
        }
    }

    /**
     * With this constructor there is no callback, so an authorized user triggers nothing.
     */
    public AuthGuard(Activity activity) {
        this.activity = activity;
    }

    public AuthGuard(Activity activity, AuthCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Status 2 already implies the non-zero check, so this is true exactly when the user is logged
     * in with status 2.
     */
    public static boolean isFullyAuthorized() {
        boolean loggedIn = CurrentUserApi.isLogin();
        boolean basinfoComplete = CurrentUserApi.getAuthenPassed() != 0;
        boolean authenComplete = CurrentUserApi.getAuthenPassed() == 2;
        return loggedIn && basinfoComplete && authenComplete;
    }

    public final void showPetPriceInfo() {
        showAuthDialog(R.string.look_pet_price_title, R.string.look_pet_price_info);
    }

    public final void showGrassBuyAuthTip() {
        showAuthDialog(R.string.look_pet_price_title, R.string.grass_list_item_grassbuy_authtip);
    }

    public final void showUserInfoPrompt() {
        showAuthDialog(R.string.look_pet_price_title, R.string.getUserinfo);
    }

    public final void showUserInfoPromptAlt() {
        showAuthDialog(R.string.look_pet_price_title, R.string.getUserinfo2);
    }

    public interface AuthCallback {
        void onAuthorized();
    }
}
