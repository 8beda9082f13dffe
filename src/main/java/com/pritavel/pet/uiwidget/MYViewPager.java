/*
 * Puts a gate on both of ViewPager's touch paths. With leftRightScrollEnabled false, it neither
 * takes touches from its pages nor handles its own, so the pages still get their taps and scrolls.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping between pages can be turned off; pages can then only be changed with
 * setCurrentItem.
 */
public class MYViewPager extends ViewPager {
    private boolean leftRightScrollEnabled = true;

    public MYViewPager(Context context) {
        super(context);
    }

    public MYViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableLeftRightScroll(boolean enable) {
        leftRightScrollEnabled = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves the gesture with the page's views.
        return leftRightScrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also turns down the rest of the gesture, so the pager does not follow
        // the finger.
        return leftRightScrollEnabled && super.onTouchEvent(ev);
    }
}
