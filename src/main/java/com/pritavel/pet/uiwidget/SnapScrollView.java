/*
 * Non-instantiable holder for a two-page snapping container and two page views. SnapPageLayout
 * measures both pages to its own size, stacks them vertically and scrolls between them. It takes
 * over a gesture only when the shown page is at the matching end; the drag then scrolls the
 * container directly. On release, a Scroller snaps to the chosen page, after which computeScroll
 * notifies the PageSnapedListener. The page views only answer isAtTop and isAtBottom, which
 * SnapPageLayout asks when deciding whether to drag.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * Two pages stacked one above the other, each as tall as the screen area, as on a product page:
 * the details on top and the picture details below. Pulling up at the bottom of the top page
 * snaps to the lower page, pulling down at the top of the lower page snaps back.
 * Only the nested classes are used: SnapPageLayout holds the pages, SnapTopScrollView and
 * SnapWebView are scrolling views that tell whether they are at their ends.
 */
public final class SnapScrollView {

    private SnapScrollView() {
    }

    /**
     * Holds the two pages given by setSnapPages and moves between them.
     */
    public static class SnapPageLayout extends ViewGroup {
        /**
         * Snap animation length in milliseconds, as Scroller.startScroll takes it.
         */
        private static final int SNAP_DURATION = 300;
        private final Scroller scroller;
        private final int touchSlop;
        private SnapPageContent topContent;
        private SnapPageContent bottomContent;
        private PageSnapedListener pageSnapListener;
        /**
         * 0 while the top page shows, 1 while the lower page shows.
         */
        private int currentPage;
        /**
         * Set when a snap changes page. computeScroll clears it and notifies once the animation
         * ends, so snapping back to the same page notifies nothing.
         */
        private boolean snapPending;
        /**
         * True once a drag has been taken over. From then on, moves scroll this layout instead of
         * the page.
         */
        private boolean dragging;
        /**
         * Y of the finger at ACTION_DOWN; the slop test measures from here.
         */
        private float downY;
        /**
         * Y at the last handled move. Each move scrolls by the difference from it.
         */
        private float lastY;

        public SnapPageLayout(Context context) {
            this(context, null);
        }

        public SnapPageLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Drives the snap animations; computeScroll applies its position.
            scroller = new Scroller(context);
            // The smallest finger travel that counts as a drag, scaled for the screen density.
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        /**
         * Puts the two pages in place of any earlier ones and shows the top one. Both must be
         * views.
         */
        public void setSnapPages(SnapPageContent topPage, SnapPageContent bottomPage) {
            removeAllViews();
            topContent = topPage;
            bottomContent = bottomPage;
            addView((View) topPage);
            addView((View) bottomPage);
            // Stops any running snap, so that onLayout scrolls straight to page 0.
            scroller.forceFinished(true);
            currentPage = 0;
            snapPending = false;
            scrollTo(0, 0);
        }

        public void setPageSnapListener(PageSnapedListener listener) {
            pageSnapListener = listener;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Inside a parent that sets no height limit, such as a ScrollView, the screen height
            // is used so each page still gets a full screen.
            int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? getResources().getDisplayMetrics().heightPixels
                    : MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(width, height);
            int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                // Both pages are measured to exactly the layout's size, whatever their content
                // asks for.
                getChildAt(i).measure(childWidthSpec, childHeightSpec);
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int height = b - t;
            for (int i = 0; i < getChildCount(); i++) {
                // Child i starts at i times the height. With 1920 px, the top page spans 0 to 1920
                // and the lower page 1920 to 3840.
                getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
            }
            if (scroller.isFinished()) {
                // Keeps the shown page in view after a size change. It is skipped during a snap so
                // the animation is not cut short.
                scrollTo(0, currentPage * height);
            }
        }

        private boolean canDrag(float dy) {
            if (topContent == null) {
                return false;
            }
            // dy is the finger's travel since the down event, and a negative value is a pull
            // upwards. From the top page only an upward pull at its bottom counts; from the lower
            // page only a downward pull at its top counts.
            return currentPage == 0 ? dy < 0 && topContent.isAtBottom() : dy > 0 && bottomContent.isAtTop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    lastY = downY;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getY() - downY;
                    // Intercepting takes the rest of the gesture away from the page. Until then,
                    // the page scrolls on its own.
                    if (Math.abs(dy) > touchSlop && canDrag(dy)) {
                        dragging = true;
                        // lastY restarts here, so the first drag step does not include the slop
                        // distance.
                        lastY = ev.getY();
                    }
                    break;
                default:
                    break;
            }
            return dragging;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            int height = getHeight();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    lastY = downY;
                    dragging = false;
                    // Taking the down event once pages are set keeps the later moves coming here,
                    // even when no child handled the touch.
                    return topContent != null;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging) {
                        float dy = ev.getY() - downY;
                        // A move below the slop, or at the wrong end, is consumed without
                        // scrolling.
                        if (Math.abs(dy) <= touchSlop || !canDrag(dy)) {
                            return true;
                        }
                        dragging = true;
                        lastY = ev.getY();
                    }
                    // A finger moving up by 30 px raises scrollY by 30. The clamp keeps it between
                    // 0 for the top page and height for the lower page.
                    int scrollY = (int) (getScrollY() + lastY - ev.getY());
                    scrollTo(0, Math.max(0, Math.min(height, scrollY)));
                    lastY = ev.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        // A pull of a sixth of the page is enough to move to the other page.
                        int threshold = height / 6;
                        // On a 1920 px layout the threshold is 320. From the top page, a release
                        // at scrollY 400 goes to page 1 and one at 300 goes back to 0. From the
                        // lower page, a release below 1600 returns to page 0.
                        int target = currentPage == 0
                                ? (getScrollY() > threshold ? 1 : 0)
                                : (getScrollY() < height - threshold ? 0 : 1);
                        snapTo(target);
                    }
                    return true;
                default:
                    return true;
            }
        }

        private void snapTo(int page) {
            // Decided before currentPage changes, so a release that stays on the same page
            // animates back without a later callback.
            snapPending = page != currentPage;
            currentPage = page;
            // Distance left to the target page's offset; it is negative when going back up.
            int dy = page * getHeight() - getScrollY();
            scroller.startScroll(0, getScrollY(), 0, dy, SNAP_DURATION);
            // Starts the computeScroll loop that moves the Scroller frame by frame.
            postInvalidateOnAnimation();
        }

        @Override
        public void computeScroll() {
            if (scroller.computeScrollOffset()) {
                // Each frame moves to the Scroller's position and asks for another frame, until
                // the Scroller reports finished.
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
                postInvalidateOnAnimation();
            } else if (snapPending) {
                snapPending = false;
                if (pageSnapListener != null) {
                    // Only two values are sent, 1 for the lower page and -1 for the top one; 0
                    // never arrives.
                    pageSnapListener.onSnapedCompleted(currentPage == 1 ? 1 : -1);
                }
            }
        }

        /**
         * A page, telling whether it is scrolled to its top or to its bottom.
         */
        public interface SnapPageContent {
            boolean isAtTop();

            boolean isAtBottom();
        }

        /**
         * Told when a move between the pages has finished: 1 when the lower page shows, -1 when
         * the top page shows again.
         */
        public interface PageSnapedListener {
            void onSnapedCompleted(int index);
        }
    }

    /**
     * Scroll view used as the top page.
     */
    public static class SnapTopScrollView extends ScrollView implements SnapPageLayout.SnapPageContent {

        public SnapTopScrollView(Context context) {
            super(context);
        }

        public SnapTopScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean isAtTop() {
            // canScrollVertically(-1) is false when no more content lies above.
            return !canScrollVertically(-1);
        }

        @Override
        public boolean isAtBottom() {
            return !canScrollVertically(1);
        }
    }

    /**
     * Web view used inside the lower page.
     */
    public static class SnapWebView extends WebView implements SnapPageLayout.SnapPageContent {

        public SnapWebView(Context context) {
            super(context);
        }

        public SnapWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean isAtTop() {
            // A scroll offset of 0 or less counts as being at the top.
            return getScrollY() <= 0;
        }

        @Override
        public boolean isAtBottom() {
            return !canScrollVertically(1);
        }
    }
}
