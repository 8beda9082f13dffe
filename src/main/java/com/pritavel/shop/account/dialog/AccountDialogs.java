/*
 * Builds and shows the OptionDialogs for sign-up, third-party binding, password change and reset,
 * and address deletion, each through one static call from its screen. Each dialog takes its title
 * and message from string resources. It gets buttons whose listeners capture the activity and is
 * shown at once. Three private builders hold the repeated shapes: buildVerifyDialog for the
 * code-sent message, showLeaveDialog for stay-or-leave prompts, and showResultDialog for the
 * closing OK that returns a result.
 */
package com.pritavel.shop.account.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.pritavel.pet.model.account.MYAddress;
import com.pritavel.pet.model.account.ThreeLoginParameters;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.address.activity.AddressActivity;
import com.pritavel.shop.activities.account.register.activity.BindNewAccountActivity;
import com.pritavel.shop.activities.account.register.activity.InputPasswordActivity;
import com.pritavel.shop.activities.account.register.activity.InputVerifyActivity;
import com.pritavel.shop.activities.account.register.activity.LoginActivity;
import com.pritavel.shop.activities.account.register.activity.ModifyPasswordActivity;
import com.pritavel.shop.activities.account.register.activity.ResetPasswordMobleActivity;
import com.pritavel.shop.basemodule.dialog.OptionDialog;
import com.pritavel.shop.basemodule.router.ActivityNavigator;

/**
 * The dialogs of the register, bind, password and address screens. Each one is an OptionDialog;
 * a positive button closes its dialog itself, a negative or single button always closes it.
 */
public class AccountDialogs {

    /**
     * The register check passed and the code is on its way: OK opens InputVerifyActivity for the
     * number. The dialog can't be dismissed otherwise, so the flow always goes on.
     */
    public static void showVerifyDialog(final Activity activity, final String mobile) {
        // buildVerifyDialog gives both overloads the same title and a message with the number;
        // only the button differs.
        OptionDialog dialog = buildVerifyDialog(activity, mobile);
        dialog.setSingleButtonRes(R.string.account_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The intent starts from this activity, so the code step opens on top of it and
                // this screen stays below.
                Intent intent = new Intent(activity, InputVerifyActivity.class);
                // InputVerifyActivity reads the number under this key.
                intent.putExtra("moblieNub", mobile);
                activity.startActivity(intent);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The code for binding a new account is on its way; it is typed in on the bind screen itself,
     * so OK only closes the dialog.
     */
    public static void showVerifyDialog(BindNewAccountActivity activity, String mobile) {
        // The compiler picks this overload when the caller's static type is
        // BindNewAccountActivity; a plain Activity reference gets the other one.
        OptionDialog dialog = buildVerifyDialog(activity, mobile);
        dialog.setSingleButtonRes(R.string.account_dialog_ok, null);
        dialog.show();
    }

    private static OptionDialog buildVerifyDialog(Activity activity, String mobile) {
        OptionDialog dialog = new OptionDialog(activity, R.string.account_dialog_verify_title);
        // The number fills the placeholder of the string resource; a null number comes out as the
        // text null.
        dialog.setMessage(activity.getString(R.string.account_dialog_verify_msg, mobile));
        return dialog;
    }

    /**
     * The number is already registered (code 401). Log in opens the login page: on the login
     * screen itself it switches to the login tab with the number filled in; from a later step it
     * goes back to a new login screen, which opens on the login tab. A null number fills in
     * nothing.
     */
    public static void showPhoneNoUseDialog(final Activity activity, final String mobile) {
        // Cancel has no listener and only closes the dialog; Log in handles both screen cases
        // below.
        OptionDialog dialog = new OptionDialog(activity, R.string.account_dialog_phone_used_title);
        dialog.setMessageResId(R.string.account_dialog_phone_used_msg);
        dialog.setNegativeButton(activity.getString(R.string.account_dialog_cancel), null);
        dialog.setPositiveButtonRes(R.string.account_dialog_login, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Dismissed first so that the dialog is gone before the login page shows.
                dialogInterface.dismiss();
                if (activity instanceof LoginActivity) {
                    LoginActivity loginActivity = (LoginActivity) activity;
                    // An empty number is treated like null, and the field keeps its earlier value.
                    if (!TextUtils.isEmpty(mobile)) {
                        loginActivity.account = mobile;
                    }
                    loginActivity.showLoginPage();
                } else {
                    // CLEAR_TOP without SINGLE_TOP closes the login screen below and makes a new
                    // one, so the register steps above it are closed too.
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                }
            }
        });
        dialog.show();
    }

    /**
     * Too many failed attempts for the number (code 403). type 1 closes the screen after OK (the
     * code step, where nothing more can be done); type 0 leaves the screen open.
     */
    public static void showOutDialog(final Activity activity, final int type) {
        // There is only one button, so type alone decides what OK does.
        OptionDialog dialog = new OptionDialog(activity, R.string.account_dialog_out_title);
        dialog.setMessageResId(R.string.account_dialog_out_msg);
        dialog.setSingleButtonRes(R.string.account_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Any type other than 1 behaves like 0.
                if (type == 1) {
                    activity.finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * Leaving a code step: Wait stays on the screen, Go back closes it.
     */
    public static void showRetryDialog(final Activity activity) {
        OptionDialog dialog = new OptionDialog(activity, R.string.account_dialog_retry_title);
        dialog.setMessageResId(R.string.account_dialog_retry_msg);
        // Only finishes the screen; the negative button closes the dialog by itself.
        dialog.setNegativeButton(activity.getString(R.string.account_dialog_back), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                activity.finish();
            }
        });
        // Wait has no listener, so choosing it only closes the dialog and the code step goes on.
        dialog.setPositiveButtonRes(R.string.account_dialog_wait, null);
        dialog.show();
    }

    /**
     * Leaving the password step before the account exists: Leave closes the screen, Stay keeps
     * it.
     */
    public static void showErrorDialog(InputPasswordActivity activity) {
        // This overload has the same name as the next one but shows a different dialog: the prompt
        // for leaving registration.
        showLeaveDialog(activity, R.string.account_dialog_register_title, R.string.account_dialog_register_msg);
    }

    /**
     * Registering failed because the number is already registered (code 401): the same choice as
     * showPhoneNoUseDialog, with mobile filled in on the login page when given.
     */
    public static void showErrorDialog(InputPasswordActivity activity, String mobile) {
        // Delegates with the same activity and number, so the login-page handling of
        // showPhoneNoUseDialog applies unchanged.
        showPhoneNoUseDialog(activity, mobile);
    }

    /**
     * Leaving a bind screen before the account is bound: Leave closes the screen, Stay keeps it.
     */
    public static void showCancelBindDialog(Activity activity) {
        showLeaveDialog(activity, R.string.account_dialog_cancel_bind_title, R.string.account_dialog_cancel_bind_msg);
    }

    /**
     * Shared by the register and bind prompts: Stay, the negative button with no listener, closes
     * only the dialog, while Leave dismisses it and finishes the screen.
     */
    private static void showLeaveDialog(final Activity activity, int titleRes, int messageRes) {
        OptionDialog dialog = new OptionDialog(activity, titleRes);
        dialog.setMessageResId(messageRes);
        dialog.setNegativeButton(activity.getString(R.string.account_dialog_stay), null);
        dialog.setPositiveButtonRes(R.string.account_dialog_leave, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Dismissed before finish so the dialog is closed before its activity goes.
                dialogInterface.dismiss();
                activity.finish();
            }
        });
        dialog.show();
    }

    /**
     * The number given for a new account is already registered (code 401): Bind moves to
     * BindOldAccountActivity with the number and the third-party parameters, in place of this
     * screen.
     */
    public static void showBindDialog(final BindNewAccountActivity activity, final String mobile,
                                      final ThreeLoginParameters parameters) {
        OptionDialog dialog = new OptionDialog(activity, R.string.account_dialog_bind_title);
        // The number fills the string's placeholder, so the message shows which number is meant.
        dialog.setMessage(activity.getString(R.string.account_dialog_bind_msg, mobile));
        dialog.setNegativeButton(activity.getString(R.string.account_dialog_cancel), null);
        dialog.setPositiveButtonRes(R.string.account_dialog_bind, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                // The next screen is opened from this one first; finish then takes this screen off
                // the back stack, so back does not return to it.
                ActivityNavigator.openBindOldAccount(activity, parameters, mobile);
                activity.finish();
            }
        });
        dialog.show();
    }

    /**
     * The password was changed: OK returns RESULT_OK with the given intent to the opener, which
     * logs out and opens the login screen. The dialog can't be dismissed otherwise.
     */
    public static void showReloginDialog(ModifyPasswordActivity activity, Intent intent) {
        showResultDialog(activity, R.string.account_dialog_password_changed_title,
                R.string.account_dialog_password_changed_msg, intent);
    }

    /**
     * The password was reset: OK returns RESULT_OK, so ResetPasswordActivity closes as well and
     * the login screen underneath shows. The dialog can't be dismissed otherwise.
     */
    public static void showAgainLoginDialog(ResetPasswordMobleActivity activity) {
        showResultDialog(activity, R.string.account_dialog_password_reset_title,
                R.string.account_dialog_password_reset_msg, null);
    }

    /**
     * intent is passed to finishWithResult as given, and it is null for the reset dialog.
     */
    private static void showResultDialog(final Activity activity, int titleRes, int messageRes, final Intent intent) {
        OptionDialog dialog = new OptionDialog(activity, titleRes);
        dialog.setMessageResId(messageRes);
        dialog.setSingleButtonRes(R.string.account_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                ActivityNavigator.finishWithResult(activity, intent);
            }
        });
        // With both switched off, neither an outside touch nor back can close the dialog, so the
        // screen cannot stay open without returning its result.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Asks before deleting: Delete sends the delete request for the address.
     */
    public static void showAddressDialog(final MYAddress address, final AddressActivity activity) {
        // Nothing is sent unless Delete is pressed; Cancel only closes the dialog.
        OptionDialog dialog = new OptionDialog(activity, R.string.account_dialog_delete_address_title);
        dialog.setMessageResId(R.string.account_dialog_delete_address_msg);
        dialog.setNegativeButton(activity.getString(R.string.account_dialog_cancel), null);
        dialog.setPositiveButtonRes(R.string.account_dialog_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                // deleteAddress runs after the dismiss and gets the same address object the dialog
                // was built with.
                activity.deleteAddress(address);
            }
        });
        dialog.show();
    }
}
