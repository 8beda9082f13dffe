/*
 * RecyclerView that, when its context is PetProductDetailActivity, turns off the activity's
 * swipe-back gesture while a finger is down on the list. It turns the gesture back on when the
 * touch ends or is cancelled, and every event still goes on to the normal RecyclerView dispatch.
 */
package com.pritavel.shop.basemodule.uiwidget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pritavel.shop.activities.shopping.productdetail.activity.PetProductDetailActivity;
import com.pritavel.shop.basemodule.activity.BaseActivity;

public class MYRecyclerView extends RecyclerView {

    public MYRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean swipeBackEnabled = true;

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (swipeBackEnabled) {
            try {
                // ACTION_MASK strips the pointer index, so down and up events from a second finger
                // also match their cases. Any exception from the cast or the call is ignored.
                switch (e.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        if (getContext() instanceof PetProductDetailActivity)
                            ((BaseActivity)getContext()).setSwipeEnabled(false);
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (getContext() instanceof PetProductDetailActivity)
                            ((BaseActivity)getContext()).setSwipeEnabled(true);
                        break;
                }
            } catch (Exception e1) {
            }
        }
        return super.dispatchTouchEvent(e);
    }
}
