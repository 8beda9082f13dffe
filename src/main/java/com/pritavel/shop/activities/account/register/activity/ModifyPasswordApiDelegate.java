/*
 * Handles the response to a password-change request from ModifyPasswordActivity. On success it
 * asks the user to log in again, and each finished request re-enables the header's right button
 * and dismisses the loading dialog.
 */
package com.pritavel.shop.activities.account.register.activity;

import android.content.Intent;

import app.device.DeviceUtils;

import com.pritavel.shop.R;
import com.pritavel.shop.account.dialog.AccountDialogs;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;

class ModifyPasswordApiDelegate extends ApiBaseDelegate {

    final ModifyPasswordActivity activity;

    ModifyPasswordApiDelegate(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkFailure(Throwable throwable) {
        DeviceUtils.showToastRes(R.string.netwrok_error_hint);
    }

    @Override
    public void onRequestFinish() {
        // This runs on success and on failure alike, so the header button becomes usable again
        // whatever the outcome.
        activity.commonHeader.getRightButton().setEnabled(true);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onRequestSuccess(Object model) {
        Intent intent = activity.getIntent();
        // The activity's own launching intent is passed through to the re-login dialog.
        AccountDialogs.showReloginDialog(activity, intent);
    }

}
