/*
 * Handles the reply to a verification-code request made while binding a new account. On success it
 * shows the verify dialog for the mobile number and starts a fresh countdown. On finish it
 * dismisses the loading dialog, and error codes go to handleBindError.
 */
package com.pritavel.shop.activities.account.register.activity;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.account.dialog.AccountDialogs;

import app.device.DeviceUtils;

class BindNewAccountVerifyDelegate extends ApiBaseDelegate {
    final BindNewAccountActivity activity;
    final String mobile;

    BindNewAccountVerifyDelegate(BindNewAccountActivity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public void onRequestSuccess(Object object) {
        AccountDialogs.showVerifyDialog(activity, mobile);
        activity.input_verifyCode.setHideText(R.string.input_verifycode);
        // The counter is reset before startCountdown so that each successful request counts down
        // the full 60 seconds. The first tick lowers it to 59.
        activity.countdownSeconds = 60;
        BindNewAccountActivity.startCountdown(activity);
    }

    @Override
    public void onRequestFinish() {
        activity.dismissLoadingDialog();
    }

    @Override
    protected boolean needShowDialog(int statusCode) {
        return statusCode == 401 || statusCode == 403;
    }


    @Override
    public void onNetworkFailure(Throwable throwable) {
        DeviceUtils.showToastRes(R.string.netwrok_error_hint);
    }

    @Override
    public void onRequestError(BaseDTO baseDTO) {
        if (baseDTO != null) {
            BindNewAccountActivity.handleBindError(activity, baseDTO.code);
        }
    }
}
