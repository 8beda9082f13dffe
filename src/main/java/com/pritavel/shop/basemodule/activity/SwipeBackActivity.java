/*
 * Base activity that turns on a swipe-to-close gesture unless its class carries DisableSwipeBack.
 * onCreate makes the window transparent, and onPostCreate, after the subclass has set its content
 * view, wraps that content in a SwipeBackLayout. Swiping right then slides the screen away.
 * bindViewPager limits the gesture to a pager's first page, and touch-dispatch errors are
 * swallowed.
 */
package com.pritavel.shop.basemodule.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class SwipeBackActivity extends AppCompatActivity {

    private SwipeBackLayout swipeLayout;
    private boolean swipeEnabled;

    /**
     * The gesture is on only at page 0, so swiping right on later pages pages back instead of
     * closing the screen.
     */
    static void updateSwipeGesture(SwipeBackActivity activity, int position) {
        activity.swipeLayout.setEnableGesture(position == 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeEnabled = getClass().getAnnotation(DisableSwipeBack.class) == null;
        if (swipeEnabled) {
            // A transparent window lets whatever lies behind show through as the content slides
            // right.
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            getWindow().getDecorView().setBackgroundDrawable(null);
            swipeLayout = new SwipeBackLayout(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Throwable error) {
            // Any Throwable during dispatch is swallowed and reported as unhandled.
            return false;
        }
    }

    @Override
    public <T extends View> T findViewById(int id) {
        View view = super.findViewById(id);
        // Falls back to the swipe layout's own subtree when the window lookup finds nothing.
        if (view != null || swipeLayout == null) return (T) view;
        return (T) swipeLayout.findViewById(id);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (swipeEnabled) swipeLayout.attachToActivity(this);
    }

    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface DisableSwipeBack {
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        // Only usable when swipe is enabled; for DisableSwipeBack classes swipeLayout is null.
        swipeLayout.setEnableGesture(swipeEnabled);
    }

    public void bindViewPager(final ViewPager pager) {
        if (pager != null && swipeEnabled) {
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    updateSwipeGesture(SwipeBackActivity.this, position);
                }
            });
            // Posted so the initial state is applied once the pager reports its current item.
            pager.post(new Runnable() {
                @Override
                public void run() {
                    updateSwipeGesture(SwipeBackActivity.this, pager.getCurrentItem());
                }
            });
        }
    }
}
