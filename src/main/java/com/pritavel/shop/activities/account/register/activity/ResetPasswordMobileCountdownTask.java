/*
 * Counts down the resend delay on ResetPasswordMobleActivity, one step per Timer tick. Each tick
 * moves to the UI thread and updates the shared countdownSeconds.
 */
package com.pritavel.shop.activities.account.register.activity;

import android.view.View;

import com.pritavel.shop.R;

import java.util.TimerTask;

class ResetPasswordMobileCountdownTask extends TimerTask {

    final ResetPasswordMobleActivity activity;

    ResetPasswordMobileCountdownTask(ResetPasswordMobleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Timer callbacks run off the UI thread, so all view changes are posted to it.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                activity.countdownSeconds --;
                activity.countdownText.setText("" + activity.countdownSeconds);
                // ResetPasswordMobileSendApiDelegate starts the count at 60. Ticks then show 59
                // down to 0, and the 61st tick reaches -1, which cancels countdownTimer, hides the
                // layout and re-enables resend.
                if (activity.countdownSeconds < 0) {
                    activity.countdownTimer.cancel();
                    activity.countdownLayout.setVisibility(View.GONE);
                    activity.resendText.setTextColor(activity.getResources().getColor(R.color.app_color));
                    activity.resendText.setEnabled(true);
                }
            }
        });

    }

}
