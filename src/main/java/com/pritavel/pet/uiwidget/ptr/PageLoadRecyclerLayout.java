/*
 * Builds a fixed stack of views in its constructor: the subclass's RecyclerView goes into a
 * PullToRefreshBase, which becomes the content of a PageLoadingView filling this frame. A scroll
 * listener on the RecyclerView feeds LoadMoreHelper, whose flag turns repeated end-of-list
 * callbacks into a single request until onRefreshComplete. Each show method switches the
 * PageLoadingView state after hiding the extra view, while showExtraView does the reverse, so
 * after any of these calls only one of the two is visible. The listener setters pass straight
 * through to the frame or the helper.
 */
package com.pritavel.pet.uiwidget.ptr;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pritavel.shop.modules.widget.PageLoadingView;

/**
 * Common part of the page-loading recycler lists: a PageLoadingView (loading / empty / network
 * error / content) whose content is a pull-to-refresh frame around a RecyclerView, with paging
 * when the list is scrolled to its end. A subclass may add one extra page view of its own, shown
 * in place of the whole page.
 */
abstract class PageLoadRecyclerLayout<V extends RecyclerView> extends FrameLayout {
    final PageLoadingView pageLoadingView;
    final PullToRefreshBase<V> ptrView;
    final V recyclerView;
    final LoadMoreHelper loadMoreHelper = new LoadMoreHelper();
    private View extraView;

    PageLoadRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // createRecyclerView runs inside this constructor, before the subclass's own field
        // initialisers, so it may use only the context.
        recyclerView = createRecyclerView(context);
        ptrView = new PullToRefreshBase<V>(context);
        ptrView.addViewForPtrFrameLayout(recyclerView);
        pageLoadingView = new PageLoadingView(context, null);
        pageLoadingView.addView(ptrView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pageLoadingView.setContentView(ptrView);
        addView(pageLoadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                // Both callbacks check for the end. The idle state catches a fling that stops at
                // the end, and onScrolled with dy > 0 catches the end while the list is still
                // moving down; LoadMoreHelper filters out the repeats.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isAtEnd(view)) {
                    loadMoreHelper.onReachedEnd();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (dy > 0 && isAtEnd(view)) {
                    loadMoreHelper.onReachedEnd();
                }
            }
        });
    }

    abstract V createRecyclerView(Context context);

    /**
     * Whether the last row before the load-more footer is on screen. That footer has no height
     * while it says nothing, so it need not be laid out at the end of the list.
     */
    private boolean isAtEnd(RecyclerView view) {
        RecyclerView.LayoutManager manager = view.getLayoutManager();
        RecyclerView.Adapter adapter = view.getAdapter();
        if (manager == null || adapter == null) {
            return false;
        }
        // A list that cannot scroll further down counts as being at its end, including one shorter
        // than the screen.
        if (!view.canScrollVertically(1)) {
            return true;
        }
        // Stays -1 for other layout managers, so for them the end is seen only through
        // canScrollVertically.
        int lastVisible = -1;
        if (manager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one last position per span; the largest one is used.
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                lastVisible = Math.max(lastVisible, position);
            }
        }
        // With 21 items and a footer, lastRow is 19, so seeing row 19 is enough even when the
        // footer row is not laid out.
        int lastRow = adapter.getItemCount() - 1 - (loadMoreHelper.hasFooter() ? 1 : 0);
        // lastVisible < 0 means nothing is visible or the manager type is unknown.
        return lastVisible >= 0 && lastVisible >= lastRow;
    }

    /**
     * Adds the subclass's extra page view, hidden until showExtraView.
     */
    void setExtraView(View view) {
        // Only one extra view at a time; any earlier one is removed from this frame.
        if (extraView != null) {
            removeView(extraView);
        }
        extraView = view;
        view.setVisibility(GONE);
        // Added after pageLoadingView, so it is drawn on top of it in this FrameLayout.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    boolean hasExtraView() {
        return extraView != null;
    }

    /**
     * Needs setExtraView first; hasExtraView lets callers check.
     */
    void showExtraView() {
        extraView.setVisibility(VISIBLE);
        pageLoadingView.setVisibility(GONE);
    }

    private void hideExtraView() {
        if (extraView != null) {
            extraView.setVisibility(GONE);
        }
        pageLoadingView.setVisibility(VISIBLE);
    }

    public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener<V> listener) {
        ptrView.setOnRefreshListener(listener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreHelper.setOnLoadMoreListener(listener);
    }

    public void setOnLoadViewHandler(OnLoadMoreViewHandlerListener handler) {
        loadMoreHelper.setViewHandler(handler);
    }

    public void setPtrEnabled(boolean enabled) {
        ptrView.setPtrEnabled(enabled);
    }

    /**
     * Ends a refresh or a next-page load: hides the spinner and updates the load-more footer.
     */
    public void onRefreshComplete() {
        // Resets both the spinner and the load-more flag, so the same call ends a pull refresh and
        // a next-page load.
        ptrView.onRefreshComplete();
        loadMoreHelper.onComplete();
    }

    public void showLoading() {
        hideExtraView();
        pageLoadingView.showLoading();
    }

    public void showContentView() {
        hideExtraView();
        pageLoadingView.showContentView();
    }

    public void showEmptyView() {
        hideExtraView();
        pageLoadingView.showEmptyView();
    }

    public void showNetworkError() {
        hideExtraView();
        pageLoadingView.showNetworkError();
    }

    public void setEmptyText(String text) {
        pageLoadingView.setEmptyText(text);
    }

    /**
     * The retry button of the network error page calls subscriber's onEventErrorRefresh().
     */
    public void subscribeReloadRefreshEvent(Object subscriber) {
        pageLoadingView.subscribeRefreshEvent(subscriber);
    }
}
