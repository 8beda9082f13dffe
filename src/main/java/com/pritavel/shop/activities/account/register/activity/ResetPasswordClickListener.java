/*
 * Validates the phone number typed on ResetPasswordActivity when the user taps, then starts
 * sending the reset verification.
 */
package com.pritavel.shop.activities.account.register.activity;

import android.view.View;

import app.device.DeviceUtils;

import com.pritavel.shop.R;

class ResetPasswordClickListener implements View.OnClickListener {

    final ResetPasswordActivity activity;

    ResetPasswordClickListener(ResetPasswordActivity resetPasswordActivityLogic) {
        activity = resetPasswordActivityLogic;
    }

    @Override
    public void onClick(View v) {
        // The trimmed value is stored on the activity before validation, so activity.mobile holds
        // it even when it is rejected.
        activity.mobile = activity.accountInput.getContent().trim();
        // Checks run in order: empty, then not exactly 11 characters. For example, " 138 " trims
        // to "138" and shows the format tip. Only an 11-character value reaches sendResetVerify.
        if (activity.mobile.length() <= 0) {
            DeviceUtils.showToastRes(R.string.mobile_format_error_empty);
        } else if (activity.mobile.length() != 11) {
            DeviceUtils.showToastRes(R.string.mobile_format_error_tip);
        } else {
            ResetPasswordActivity.sendResetVerify(activity);
        }
    }

}
