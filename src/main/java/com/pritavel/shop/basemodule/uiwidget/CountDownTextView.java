/*
 * TextView that runs a CountDownTimer with one-second ticks and forwards its events to a
 * CountDownListener, turning each remaining time into a MYRemainTime through
 * DateUtils.toRemainTime. startCountDown replaces any running timer, and detaching from the window
 * cancels it. The listener is read at each callback, so it can be set before or after the
 * countdown starts.
 */
package com.pritavel.shop.basemodule.uiwidget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pritavel.pet.model.MYRemainTime;

import app.device.DateUtils;

public class CountDownTextView extends TextView {
    private CountDownListener listener;
    private TextCountDownTimer timer;

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountDown(long time) {
        // Cancelling first stops two timers from ticking into the same listener when the countdown
        // is restarted.
        cancelCountDown();
        timer = new TextCountDownTimer(time);
        timer.start();
    }

    public void cancelCountDown() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * onCountDownStart fires on every attach, not when a countdown begins.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onCountDownStart();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelCountDown();
    }

    public interface CountDownListener {
        void onFinish2();
        void onCountDownStart();
        void onTick2(MYRemainTime time);
    }

    public void setOnCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    public class TextCountDownTimer extends CountDownTimer {

        public TextCountDownTimer(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onFinish() {
            if (listener != null) {
                listener.onFinish2();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Runs about once a second until the timer finishes; with no listener set, the ticks
            // are dropped.
            if (listener != null) {
                listener.onTick2(DateUtils.toRemainTime(millisUntilFinished));
            }
        }

    }
}
