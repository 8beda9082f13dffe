/*
 * Handles the response to the final reset request sent from ResetPasswordMobleActivity. On success
 * it shows a dialog telling the user to log in again.
 */
package com.pritavel.shop.activities.account.register.activity;


import com.pritavel.shop.account.dialog.AccountDialogs;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;

class ResetPasswordMobileApiDelegate extends ApiBaseDelegate {

    final ResetPasswordMobleActivity activity;

    ResetPasswordMobileApiDelegate(ResetPasswordMobleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFinish() {
        // This runs after every request, so the loading dialog is closed whether the reset
        // succeeded or not.
        activity.dismissLoadingDialog();
    }

    @Override
    public void onRequestSuccess(Object model) {
        AccountDialogs.showAgainLoginDialog(activity);
    }

}
