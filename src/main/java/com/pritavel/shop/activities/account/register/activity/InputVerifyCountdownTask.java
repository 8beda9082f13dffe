/*
 * Counts down the resend delay on InputVerifyActivity, one step per timer tick. Each tick moves to
 * the UI thread before it touches the activity's views.
 */
package com.pritavel.shop.activities.account.register.activity;

import android.view.View;

import com.pritavel.shop.R;

import java.util.TimerTask;

class InputVerifyCountdownTask extends TimerTask {

    final InputVerifyActivity activity;

    InputVerifyCountdownTask(InputVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A TimerTask runs on the Timer's background thread, and Android views may only change on
        // the UI thread.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                activity.countdownSeconds --;
                activity.countdownText.setText("" + activity.countdownSeconds);
                // The check comes after the text update, so the tick that takes a start value of 1
                // to 0 shows "0". The next tick sets "-1", then cancels the timer and hides the
                // container in the same pass.
                if (activity.countdownSeconds < 0) {
                    activity.timer.cancel();
                    activity.countdownContainer.setVisibility(View.GONE);
                    // Setting app_color and enabling the view makes resend available again once
                    // the countdown is over.
                    activity.resendView.setTextColor(activity.getResources().getColor(R.color.app_color));
                    activity.resendView.setEnabled(true);
                }

            }
        });

    }

}
