/*
 * Countdown bar with a title, separate hour, minute and second fields, and the separators between
 * them, inflated from layout_seckill_timer. startTimer runs a one-second CountDownTimer that
 * rewrites the three fields on each tick. The SecKillListener gets onStart whenever the view is
 * attached and onFinish3 when the timer ends, and detaching cancels the timer.
 */
package com.pritavel.shop.basemodule.uiwidget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.shop.R;

import app.device.DateUtils;

public class SecKillTimerView extends LinearLayout {
    private SecKillCountDownTimer countDownTimer;
    private SecKillListener listener;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private View minuteSymbol;
    private View secondSymbol;
    private TextView titleView;

    public SecKillTimerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflating with this view as root adds the layout's views as its children, so the lookups
        // below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_seckill_timer, this);
        titleView = (TextView) findViewById(R.id.timer_title);
        hourView = (TextView) findViewById(R.id.timer_h);
        minuteSymbol = findViewById(R.id.symbol_m);
        minuteView = (TextView) findViewById(R.id.timer_m);
        secondSymbol = findViewById(R.id.symbol_s);
        secondView = (TextView) findViewById(R.id.timer_s);
    }

    public void setTitle(int titleId){
        titleView.setText(titleId);
    }

    public void setTitleText(String title){
        titleView.setText(title);
    }

    public void startTimer(long time) {
        // A positive time replaces any running timer and shows the digits and separators. Zero or
        // a negative time hides them without starting a new timer.
        if (time > 0) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            countDownTimer = new SecKillCountDownTimer(time);
            countDownTimer.start();

            hourView.setVisibility(VISIBLE);
            minuteView.setVisibility(VISIBLE);
            secondView.setVisibility(VISIBLE);
            minuteSymbol.setVisibility(VISIBLE);
            secondSymbol.setVisibility(VISIBLE);
        } else {
            hourView.setVisibility(GONE);
            minuteView.setVisibility(GONE);
            secondView.setVisibility(GONE);
            minuteSymbol.setVisibility(GONE);
            secondSymbol.setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public interface SecKillListener {
        void onFinish3();
        void onStart();
    }
    public interface TickListener{
        void onTick3();
    }

    public void setOnCountDownListener(SecKillListener listener) {
        this.listener = listener;
    }

    private class SecKillCountDownTimer extends CountDownTimer {
        SecKillCountDownTimer(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onFinish() {
            if (listener != null) {
                listener.onFinish3();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String hour, minute, second;
            // Splits the remaining milliseconds into whole hours, minutes and seconds, each
            // formatted by DateUtils.twoDigits. For 3,723,500 ms: dividing by 3,600,000 gives hour
            // 1, the remainder 123,500 gives minute 2, and 3,500 / 1000 gives second 3, dropping
            // the half second. Hours are not capped, so 90,000,000 ms yields 25.
            double millis = (double) millisUntilFinished;
            hour = DateUtils.twoDigits((int) (millis / (60 * 60 * 1000d)));
            final double v = millis % (60 * 60 * 1000d);
            minute = DateUtils.twoDigits((int) (v / (60 * 1000d)));
            second = DateUtils.twoDigits((int) (v % (60 * 1000d) / 1000d));

            hourView.setText(hour);
            minuteView.setText(minute);
            secondView.setText(second);
        }

    }
}
