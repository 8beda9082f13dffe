/*
 * Nests three views: this frame holds a SwipeRefreshLayout, whose only child is contentLayout,
 * which holds the refreshable view at index 0 and any views added above it. A downward pull
 * triggers the swipe layout, its callback relays to the OnRefreshListener, and the spinner stays
 * until onRefreshComplete. Because the swipe layout's direct child is the plain contentLayout, the
 * scroll-up check is routed to the refreshable view by a callback. createRefreshableView is called
 * from the constructor, before subclass fields are initialised.
 */
package com.pritavel.pet.uiwidget.ptr;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pritavel.shop.R;

/**
 * Pull-to-refresh frame around one scrolling view (the refreshable view): pulling down while the
 * view is scrolled to its top shows the refresh spinner and calls the OnRefreshListener, and
 * onRefreshComplete hides the spinner again.
 * <p>
 * Subclasses make their refreshable view in createRefreshableView; a plain PullToRefreshBase gets
 * it through addViewForPtrFrameLayout.
 */
public class PullToRefreshBase<T extends View> extends FrameLayout {
    private final SwipeRefreshLayout swipeLayout;
    /**
     * Holds the refreshable view and, above it, an empty view if a subclass adds one.
     */
    private final FrameLayout contentLayout;
    private T refreshableView;
    private OnRefreshListener<T> onRefreshListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentLayout = new FrameLayout(context);
        swipeLayout = new SwipeRefreshLayout(context);
        swipeLayout.addView(contentLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The spinner uses the app colour.
        swipeLayout.setColorSchemeResources(R.color.app_color);
        // The spinner may only be pulled out while the refreshable view is at its top; it sits
        // inside contentLayout, which SwipeRefreshLayout would ask otherwise.
        swipeLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                // A hidden refreshable view counts as being at its top, so the frame can still be
                // pulled while it is hidden.
                return refreshableView != null && refreshableView.getVisibility() == VISIBLE
                        && refreshableView.canScrollVertically(-1);
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh(PullToRefreshBase.this);
                } else {
                    // With no listener the spinner is hidden at once; otherwise it keeps spinning
                    // until the listener calls onRefreshComplete.
                    swipeLayout.setRefreshing(false);
                }
            }
        });
        // Runs during this constructor, so a subclass's fields are still unset when it is called;
        // attrs are the ones given to this view.
        T view = createRefreshableView(context, attrs);
        if (view != null) {
            addViewForPtrFrameLayout(view);
        }
    }

    /**
     * Makes the refreshable view while the frame is built; null means it is added later.
     */
    protected T createRefreshableView(Context context, AttributeSet attrs) {
        return null;
    }

    /**
     * Puts view in the frame as the refreshable view, in place of any earlier one.
     */
    public void addViewForPtrFrameLayout(T view) {
        if (refreshableView != null) {
            contentLayout.removeView(refreshableView);
        }
        refreshableView = view;
        // Index 0 keeps it below the views added by addViewAboveRefreshableView, which are
        // appended after it.
        contentLayout.addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    /**
     * Adds a view above the refreshable view, inside the pulled frame, when it has no parent yet.
     */
    protected void addViewAboveRefreshableView(View view) {
        // A view that already has a parent is skipped, so repeated calls do not add it twice, and
        // a view with another parent is not moved.
        if (view.getParent() == null) {
            contentLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    /**
     * Turns pulling on or off; a refresh under way is not stopped.
     */
    public void setPtrEnabled(boolean enabled) {
        swipeLayout.setEnabled(enabled);
    }

    /**
     * Hides the refresh spinner; the listener calls it when its refresh has finished.
     */
    public void onRefreshComplete() {
        swipeLayout.setRefreshing(false);
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }
}
