/*
 * Handles the response to a request that sends a verification code for ResetPasswordMobleActivity.
 * The codeSent flag carries a success from onRequestSuccess over to onRequestFinish.
 */
package com.pritavel.shop.activities.account.register.activity;

import android.view.View;

import app.device.DeviceUtils;

import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;

class ResetPasswordMobileSendApiDelegate extends ApiBaseDelegate {

    final ResetPasswordMobleActivity activity;

    /**
     * This is set only in onRequestSuccess and cleared in onRequestFinish. It keeps resend
     * disabled while the countdown runs.
     */
    private boolean codeSent;

    ResetPasswordMobileSendApiDelegate(ResetPasswordMobleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkFailure(Throwable throwable) {
        DeviceUtils.showToastRes(R.string.netwrok_error_hint);
    }

    @Override
    public void onRequestFinish() {
        // Resend is re-enabled on finish unless the request succeeded and started the countdown.
        activity.resendText.setEnabled(!codeSent);
        // Clearing the flag lets the same delegate serve a later request without carrying over the
        // previous success.
        codeSent = false;
        activity.dismissLoadingDialog();
    }

    @Override
    public void onRequestSuccess(Object model) {
        codeSent = true;
        // The visible text, the stored seconds and the start of the countdown all use 60. color_3
        // stays in place until the countdown task sets app_color again.
        activity.countdownLayout.setVisibility(View.VISIBLE);
        activity.countdownText.setText("60");
        activity.resendText.setTextColor(activity.getResources().getColor(R.color.color_3));
        activity.countdownSeconds = 60;
        ResetPasswordMobleActivity.startCountdown(activity);
    }

}
