package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * Stand-in for the AndroidSwipeLayout library's SwipeLayout (not served by any registry). A
 * FrameLayout whose last child is the surface and whose child before it (if any) is the bottom
 * view. The bottom view sits at the drag edge; open() moves the surface aside by the bottom
 * view's width (height for Top/Bottom) so the bottom view shows, close() puts it back. With
 * ShowMode.PullOut the bottom view moves in beside the surface, with LayDown it lies still under
 * it. While swiping is enabled, a swipe away from the drag edge opens and a swipe toward it
 * closes, at once (no drag animation); a tap on an open layout closes it, any other tap goes to
 * the list row click as usual.
 */
public class SwipeLayout extends FrameLayout {

    public enum ShowMode {
        LayDown, PullOut
    }

    public enum DragEdge {
        Left, Right, Top, Bottom
    }

    private ShowMode showMode = ShowMode.PullOut;
    private DragEdge dragEdge = DragEdge.Right;
    private boolean swipeEnabled = true;
    private boolean open;

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private int surfaceLeft;
    private int surfaceTop;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        placeChildren();
    }

    public void setDragEdge(DragEdge edge) {
        dragEdge = edge;
        placeChildren();
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    /**
     * True while the bottom view is shown.
     */
    public boolean isOpen() {
        return open;
    }

    /**
     * In the real SwipeLayout, open() and close() slide the surface over with an animation; here
     * placeChildren moves it at once.
     */
    public void open() {
        open = true;
        placeChildren();
    }

    public void close() {
        open = false;
        placeChildren();
    }

    /**
     * The layout closes at once either way; smooth asks for an animation that is not played here.
     */
    public void close(boolean smooth) {
        close();
    }

    private View getSurfaceView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private View getBottomView() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 2) : null;
    }

    private boolean horizontal() {
        return dragEdge == DragEdge.Left || dragEdge == DragEdge.Right;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View surface = getSurfaceView();
        if (surface != null) {
            surfaceLeft = surface.getLeft();
            surfaceTop = surface.getTop();
        }
        placeChildren();
    }

    /**
     * Puts surface and bottom view where the open state, drag edge and show mode say.
     */
    private void placeChildren() {
        View surface = getSurfaceView();
        View bottomView = getBottomView();
        if (surface == null || bottomView == null || getWidth() == 0) {
            return;
        }
        int sw = surface.getMeasuredWidth();
        int sh = surface.getMeasuredHeight();
        int bw = bottomView.getMeasuredWidth();
        int bh = bottomView.getMeasuredHeight();
        int distance = open ? (horizontal() ? bw : bh) : 0;
        int sl = surfaceLeft;
        int st = surfaceTop;
        int bl = sl;
        int bt = st;
        switch (dragEdge) {
            case Right:
                sl -= distance;
                bl = showMode == ShowMode.PullOut ? sl + sw : getWidth() - getPaddingRight() - bw;
                break;
            case Left:
                sl += distance;
                bl = showMode == ShowMode.PullOut ? sl - bw : getPaddingLeft();
                break;
            case Bottom:
                st -= distance;
                bt = showMode == ShowMode.PullOut ? st + sh : getHeight() - getPaddingBottom() - bh;
                break;
            case Top:
                st += distance;
                bt = showMode == ShowMode.PullOut ? st - bh : getPaddingTop();
                break;
        }
        surface.layout(sl, st, sl + sw, st + sh);
        bottomView.layout(bl, bt, bl + bw, bt + bh);
    }

    private boolean canSwipe() {
        return swipeEnabled && getBottomView() != null;
    }

    private boolean startsDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        return horizontal() ? dx > touchSlop && dx > dy : dy > touchSlop && dy > dx;
    }

    private void startDrag() {
        dragging = true;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * A swipe away from the drag edge opens, one toward it closes.
     */
    private void endDrag(MotionEvent ev) {
        // The real SwipeLayout moves the surface with the finger and, on release, opens or closes
        // by drag distance and speed; here only the swipe's direction counts, however short it is
        // past the touch slop.
        dragging = false;
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        switch (dragEdge) {
            case Right:
                open = dx < 0;
                break;
            case Left:
                open = dx > 0;
                break;
            case Bottom:
                open = dy < 0;
                break;
            case Top:
                open = dy > 0;
                break;
        }
        placeChildren();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSwipe()) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsDrag(ev)) {
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canSwipe()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsDrag(ev)) {
                    startDrag();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    endDrag(ev);
                    return true;
                }
                if (open) {
                    close();
                    return true;
                }
                if (!super.onTouchEvent(ev)) {
                    performRowClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * This layout took the touch, so a list it is a row of would not see the tap: pass it on.
     */
    private void performRowClick() {
        View row = this;
        ViewParent parent = getParent();
        while (parent instanceof View && !(parent instanceof AdapterView)) {
            row = (View) parent;
            parent = parent.getParent();
        }
        if (parent instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) parent;
            int position = list.getPositionForView(row);
            if (position != AdapterView.INVALID_POSITION) {
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
        }
    }
}
