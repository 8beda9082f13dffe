/*
 * FrameLayout holding a ViewPager, filled by the inner adapter from the items list, and a dot
 * indicator pinned bottom-centre. setData copies the banners, rebuilds the pages and returns to
 * page 0. Pages exist only once a Strategy is set, because the adapter reports 0 pages without
 * one. Auto play is a single posted Runnable: every state change (touch, attach, window
 * visibility, new data, the flag) goes through scheduleNextPage, which drops any pending post and
 * posts again only when all conditions hold, so at most one page turn is ever pending.
 */
package com.pritavel.pet.uiwidget.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pritavel.pet.model.MYBannerData;

import java.util.ArrayList;

/**
 * Banner slider: one page per banner, made by the Strategy, with page dots at the bottom. With
 * auto play on it moves to the next page every few seconds while it is on screen and not being
 * touched, going round to the first page after the last.
 */
public class MYSlideImageView extends FrameLayout {
    /**
     * Delay between automatic page turns, in milliseconds.
     */
    private static final long AUTO_PLAY_INTERVAL = 4000L;
    private final ViewPager viewPager;
    private final CirclePageIndicator indicator;
    private final ArrayList<MYBannerData> items = new ArrayList<MYBannerData>();
    private Strategy strategy;
    private boolean autoPlay;
    private boolean touching;
    /**
     * Set while the window is reported hidden (the screen went to the background).
     */
    private boolean windowHidden;
    /**
     * Turns one page with animation and wraps around: with 3 banners, page 2 goes to (2 + 1) % 3 =
     * 0. When the view is not shown it skips that turn but still reschedules, so play resumes once
     * it is visible again.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = items.size();
            if (count > 1 && isShown()) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            scheduleNextPage();
        }
    };

    public MYSlideImageView(Context context) {
        super(context);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new SlideAdapter());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new CirclePageIndicator(context);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Dots sit 8dp above the bottom edge.
        indicatorParams.bottomMargin = Math.round(8 * getResources().getDisplayMetrics().density);
        addView(indicator, indicatorParams);
        // The adapter is already set, so the indicator can count pages the first time it is
        // measured.
        indicator.setViewPager(viewPager);
    }

    public void setStrategy(Strategy strategy) {
        this.strategy = strategy;
        // The adapter count goes from 0 to the item count once a strategy exists, so the pages are
        // rebuilt.
        notifyPagesChanged();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        scheduleNextPage();
    }

    /**
     * Shows these banners from the first one; null shows none.
     */
    public void setData(ArrayList<MYBannerData> banners) {
        // The elements are copied into this view's own list, so later changes to the caller's list
        // are not seen until setData is called again.
        items.clear();
        if (banners != null) {
            items.addAll(banners);
        }
        notifyPagesChanged();
        // Jumps back to the first page without animation.
        viewPager.setCurrentItem(0, false);
        // Restarts the timer so the first page gets a full interval.
        scheduleNextPage();
    }

    private void notifyPagesChanged() {
        viewPager.getAdapter().notifyDataSetChanged();
        // Dots are hidden for zero or one banner. requestLayout is needed because
        // notifyDataSetChanged does not fire the indicator's adapter-change listener, and the
        // indicator's width depends on the count.
        indicator.setVisibility(items.size() > 1 ? VISIBLE : GONE);
        indicator.requestLayout();
        indicator.invalidate();
    }

    /**
     * (Re)starts the timer for the next page when it should run, stops it otherwise.
     */
    private void scheduleNextPage() {
        removeCallbacks(nextPage);
        // getWindowToken is null before attach, so nothing is posted until onAttachedToWindow
        // calls this again. One banner or none never plays.
        if (autoPlay && !touching && !windowHidden && items.size() > 1 && getWindowToken() != null) {
            postDelayed(nextPage, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Tracked in dispatchTouchEvent, before the children see the event, so play pauses even
        // when the ViewPager takes the swipe. ACTION_CANCEL also resumes, because a gesture taken
        // over by a parent ends with it instead of ACTION_UP.
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            scheduleNextPage();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            scheduleNextPage();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNextPage();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending turn is dropped before detaching, so no page change is queued while the view
        // is off the window.
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // INVISIBLE and GONE both pause play.
        windowHidden = visibility != VISIBLE;
        scheduleNextPage();
    }

    /**
     * Makes the view of one banner page.
     */
    public interface Strategy {
        View instantiateItem(Context context, Object object, int position);
    }

    private class SlideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Zero pages without a strategy, so the pager never asks instantiateItem for a page
            // before one exists.
            return strategy == null ? 0 : items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page view itself is the key returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = strategy.instantiateItem(container.getContext(), items.get(position), position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages are made again for new data.
            return POSITION_NONE;
        }
    }
}
