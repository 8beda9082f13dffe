/*
 * FrameLayout that takes over an activity's content and lets a rightward drag slide it off screen
 * to finish the activity. attachToActivity moves the decor view's first child into this layout.
 * onLayout records the width and collects nested ViewPagers. onInterceptTouchEvent claims a mostly
 * horizontal rightward drag unless it starts on a pager past page 0. onTouchEvent then scrolls the
 * content with the finger and, on release, starts the Scroller to slide out or snap back.
 * computeScroll finishes the activity when a slide-out completes.
 */
package com.pritavel.shop.basemodule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.pritavel.shop.R;

import java.util.LinkedList;
import java.util.List;

public class SwipeBackLayout extends FrameLayout {

    /**
     * Raw screen coordinates of the gesture's ACTION_DOWN, set in onInterceptTouchEvent and read
     * by onTouchEvent.
     */
    private int downX, downY;
    private Scroller scroller;
    private int layoutWidth;
    private int touchSlop;
    private Drawable shadowDrawable;

    private View contentView;
    /**
     * Set on release to record whether the running scroll should end by finishing the activity.
     */
    private boolean isFinishing;
    private Activity activity;
    private List<ViewPager> viewPagers = new LinkedList<ViewPager>();
    /**
     * Raw x of the previous event, so each move scrolls by the step since the last one.
     */
    private int lastX;
    private boolean isDragging;

    private void findViewPagers(List<ViewPager> viewPagers, ViewGroup root) {
        int childCount = root.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = root.getChildAt(i);
            if (child instanceof ViewPager) viewPagers.add((ViewPager) child);
            else if (child instanceof ViewGroup) findViewPagers(viewPagers, (ViewGroup) child);
        }
    }

    private boolean gestureEnabled = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!gestureEnabled) return false;
        ViewPager viewPager = null;
        if (viewPagers != null && viewPagers.size() != 0) {
            Rect touchRect = new Rect();
            int[] location = new int[2];
            for (ViewPager pager : viewPagers) {
                pager.getLocationOnScreen(location);
                touchRect.set(location[0], location[1], location[0] + pager.getWidth(), location[1] + pager.getHeight());
                if (touchRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    viewPager = pager;
                    break;
                }
            }
        }
        // A pager shown past its first page keeps the drag for its own paging.
        if (viewPager != null && viewPager.getCurrentItem() != 0) {
            return super.onInterceptTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int moveX = ((int) event.getRawX() - downX);
                int moveY = Math.abs((int) event.getRawY() - downY);
                // Intercepts only once the finger moves right more than touchSlop while staying
                // under touchSlop vertically; leftward or diagonal moves stay with the children.
                if (moveX > touchSlop && moveY < touchSlop) return true;
                break;
            case MotionEvent.ACTION_DOWN:
                downX = lastX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!gestureEnabled) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int curX = (int) event.getRawX();
                // Dragging right makes moveOffset negative, driving scrollX below zero so the
                // content shifts right.
                int moveOffset = lastX - curX;
                lastX = curX;

                int moveX = ((int) event.getRawX() - downX);
                int moveY = Math.abs((int) event.getRawY() - downY);
                if (moveX > touchSlop && moveY < touchSlop) {
                    isDragging = true;
                }
                if (moveX >= 0 && isDragging) contentView.scrollBy(moveOffset, 0);
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                // Past halfway the screen slides out: with width 1080 and scrollX -600, moveToX is
                // 480, and the scroll runs -479 px over 480 ms to end at -1079.
                if (contentView.getScrollX() <= -layoutWidth / 2) {
                    isFinishing = true;

                    final int beforeMove = contentView.getScrollX();
                    int afterMove = layoutWidth;
                    int moveToX = afterMove + beforeMove;
                    scroller.startScroll(contentView.getScrollX(), 0, -moveToX + 1, 0, Math.abs(moveToX));
                    postInvalidate();
                } else {
                    // Otherwise it snaps back: scrollX -300 scrolls +300 over 300 ms to 0.
                    final  int oldX = contentView.getScrollX();
                    scroller.startScroll(contentView.getScrollX(), 0, -oldX, 0, Math.abs(oldX));
                    postInvalidate();
                    isFinishing = false;
                }
                break;
        }
        // Consumes every event while enabled, so the rest of the gesture arrives here.
        return true;
    }

    /**
     * 设置枷Content
     */
    private void setContentView(View view) {
        // Called after the view was added to this layout, so its parent, and thus contentView, is
        // this layout; scrolling it shifts all the moved content.
        contentView = (View) view.getParent();
    }

    public void attachToActivity(Activity activity) {
        this.activity = activity;
        TypedArray array = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = array.getResourceId(0, 0);
        array.recycle();
        ViewGroup decorChild = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup rootView = (ViewGroup) decorChild.getChildAt(0);
        // Restores the theme's window background on the moved content, since the window itself was
        // made transparent.
        rootView.setBackgroundResource(background);
        decorChild.removeView(rootView);
        this.addView(rootView);
        setContentView(rootView);
        decorChild.addView(this);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            contentView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();

            if (scroller.isFinished()) {
                if (isFinishing) {
                    // No exit animation, since the content has already slid off.
                    activity.finish();
                    activity.overridePendingTransition(R.anim.none, R.anim.none);
                }
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadowDrawable != null && contentView != null) {
            // The shadow sits just left of the content edge, showing in the gap that opens while
            // sliding.
            int left = contentView.getLeft() - shadowDrawable.getIntrinsicWidth();
            int right = left + shadowDrawable.getIntrinsicWidth();
            int top = contentView.getTop();
            int bottom = contentView.getBottom();
            shadowDrawable.setBounds(left, top, right, bottom);
            shadowDrawable.draw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            layoutWidth = getWidth();
            findViewPagers(viewPagers, this);
        }
    }

    public SwipeBackLayout(Context context) {
        super(context, null, 0);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        scroller = new Scroller(context);
        shadowDrawable = getResources().getDrawable(R.drawable.shadow_left);
    }

    public void setEnableGesture(boolean enableGesture) {
        this.gestureEnabled = enableGesture;
    }
}
