/*
 * Two-option toggle built from the segment_view layout: a tap on either text view runs selectLeft
 * or selectRight, which leave exactly one side selected and then ask the listener to show the
 * login or register page. The listener is only used through a cast to LoginActivity, so any
 * listener set must be that activity. setActionListener has to be called before the first switch
 * for that switch to be reported.
 */
package com.pritavel.shop.basemodule.uiwidget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.register.activity.LoginActivity;

public class SegmentView extends FrameLayout implements View.OnClickListener {

    private TextView leftView;
    private TextView rightView;
    private ActionListener listener;

    public SegmentView(Context context) {
        super(context);
        inflate(getContext(), R.layout.segment_view, this);
        leftView = (TextView) findViewById(R.id.segment_left);
        rightView = (TextView) findViewById(R.id.segment_right);
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        // Selects the left side before any listener exists, so building the view triggers no page
        // callback.
        selectLeft();
    }

    public void selectLeft() {
        // Tapping the side already selected returns early, so repeat taps never fire the page
        // callback again.
        if (leftView.isSelected())
            return;
        leftView.setSelected(true);
        rightView.setSelected(false);
        if (listener != null) {
            ((LoginActivity) listener).showLoginPage();
        }
    }

    public void selectRight() {
        if (rightView.isSelected())
            return;
        leftView.setSelected(false);
        rightView.setSelected(true);
        if (listener != null) {
            ((LoginActivity) listener).showRegisterPage();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.segment_left:
                selectLeft();
                break;

            case R.id.segment_right:
                selectRight();
                break;
        }
    }

    public void setLeftText(String text) {
        leftView.setText(text);
    }

    public void setLeftText(int stringId) {
        leftView.setText(stringId);
    }

    public void setRightText(String text) {
        rightView.setText(text);
    }

    public void setRightText(int stringId) {
        rightView.setText(stringId);
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }


    public interface ActionListener {
    }
}
