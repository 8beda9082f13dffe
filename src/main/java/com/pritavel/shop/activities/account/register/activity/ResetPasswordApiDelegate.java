/*
 * Handles the response to the reset-password verification request from ResetPasswordActivity. A
 * success opens the mobile-verify step, a network failure shows a toast, and each finished request
 * dismisses the loading dialog.
 */
package com.pritavel.shop.activities.account.register.activity;

import app.device.DeviceUtils;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;

class ResetPasswordApiDelegate extends ApiBaseDelegate {

    final ResetPasswordActivity activity;

    ResetPasswordApiDelegate(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkFailure(Throwable throwable) {
        DeviceUtils.showToastRes(R.string.netwrok_error_hint);
    }

    @Override
    public void onRequestFinish() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onRequestSuccess(Object model) {
        BaseDTO baseDTO = (BaseDTO) model;
        // The next step opens only when the DTO is present and reports success. Any other response
        // leaves the user on this screen.
        if (baseDTO != null && baseDTO.isSucceeded()) {
            ResetPasswordActivity.openMobileVerify(activity);
        }
    }

}
