/*
 * Drives the resend countdown on the bind-new-account screen. Each run lowers the activity's
 * countdownSeconds and then, on the UI thread, writes the new value into the request button's
 * label. Once the count drops below zero, the task restores that button.
 */
package com.pritavel.shop.activities.account.register.activity;

import com.pritavel.shop.R;

import lib.base.common.util.StringUtils;

import java.util.TimerTask;

class BindNewAccountCountdownTask extends TimerTask {
    final BindNewAccountActivity activity;

    BindNewAccountCountdownTask(BindNewAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A java.util.Timer runs this method off the main thread, so only the counter changes here
        // and every view update is posted through runOnUiThread.
        this.activity.countdownSeconds--;
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BindNewAccountCountdownTask.this.activity.request_verifyCode.setText(BindNewAccountCountdownTask.this.activity.getString(R.string.chong_request_verify, StringUtils.concat(new StringBuilder(), BindNewAccountCountdownTask.this.activity.countdownSeconds, "")));
                // Starting from 60, the label shows 59, 58 and so on down to 0. On the tick that
                // reaches -1, the label is replaced at once, the timer is cancelled, the hint is
                // reset and the button is enabled again.
                if (BindNewAccountCountdownTask.this.activity.countdownSeconds < 0) {
                    BindNewAccountCountdownTask.this.activity.countdownTimer.cancel();
                    BindNewAccountCountdownTask.this.activity.request_verifyCode.setText(R.string.request_verify);
                    BindNewAccountCountdownTask.this.activity.input_verifyCode.setHideText(R.string.no_request_verify);
                    BindNewAccountCountdownTask.this.activity.request_verifyCode.setEnabled(true);
                }
            }
        });
    }
}
