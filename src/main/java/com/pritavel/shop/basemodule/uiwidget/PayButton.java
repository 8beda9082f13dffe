/*
 * Button for a payment window of limited length. It counts down the time left and reports each
 * second to its listener, which it treats as a BalanceCodeDialog. setEndLongTime12 takes the
 * window's start in milliseconds and enables the button only while the window, hourDuration long,
 * is still open. Attaching restarts the timer and detaching cancels it.
 */
package com.pritavel.shop.basemodule.uiwidget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.pritavel.shop.cart.balance.BalanceCodeDialog;

import app.device.DateUtils;

public class PayButton extends Button {
    private PayCountDownTimer countDownTimer;
    private PayListener listener;

    public PayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // CountDownTimer.start begins again from the full duration given when the timer was built,
        // not from the point where it stopped.
        if(countDownTimer != null)
            countDownTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void setEndLongTime9(long time) {
        // Converts seconds to milliseconds, so 1500 becomes 1500000.
        setEndLongTime12(time * 1000);
    }

    public void setEndTime(String time) {
        // The parsed value is already in milliseconds.
        setEndLongTime12(DateUtils.parseMillis(time));
    }

    private long hourDuration = 2 * 60 * 60 * 1000;
    public void setHour(long duration) {
        this.hourDuration = duration;
    }


    public void setEndLongTime12(long time) {
        setEnabled(false);
        if (time <= 0) {
            return;
        }
        // The time left is start minus now plus the window length. With the default 7,200,000 ms
        // and a start 30 minutes ago, offset = -1,800,000 + 7,200,000 = 5,400,000 ms. A start
        // three hours ago gives a negative offset, and a future start gives more than
        // hourDuration; both leave the button disabled.
        time = (time - System.currentTimeMillis());
        time += hourDuration;
        long offset = time;
        if (offset > 0 && offset <= hourDuration) {
            // The button is enabled only when a listener is set, and that listener must be a
            // BalanceCodeDialog or the cast fails.
            if(listener != null){
                setEnabled(true);
                ((BalanceCodeDialog)listener).updateCountdown(DateUtils.toRemainTime(offset));
            }

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            countDownTimer = new PayCountDownTimer(offset);
            countDownTimer.start();
        } else {
            setEnabled(false);
        }
    }

    public interface PayListener {
    }

    public void setOnCountDownListener(PayListener listener) {
        this.listener = listener;
    }

    public class PayCountDownTimer extends CountDownTimer {
        public PayCountDownTimer(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onFinish() {
            if (listener != null) {
                ((BalanceCodeDialog)listener).resetCountdown();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (listener != null) {
                ((BalanceCodeDialog)listener).updateCountdown(DateUtils.toRemainTime(millisUntilFinished));
            }
        }

    }
}
