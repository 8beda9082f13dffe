/*
 * Wraps a ListView in the pull-to-refresh base and adds paging to it. One scroll listener,
 * installed in the constructor, watches for the end of the list, calls the load-more helper and
 * then passes every event on to the caller's listener. The helper owns the footer row, which is
 * added once in the constructor. onRefreshComplete tells the helper that loading is over, so one
 * call finishes a refresh or a page load. The other public methods pass straight through to the
 * inner ListView.
 */
package com.pritavel.pet.uiwidget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh ListView that also loads further pages: with an OnLoadMoreListener set,
 * reaching the end of the list asks it for the next page, and the list's last row (a footer)
 * tells "loading more" or "no more items".
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    /**
     * Shared by the scroll listener, the footer and onRefreshComplete; it is created with the
     * object so the constructor can add its footer at once.
     */
    private final LoadMoreHelper loadMoreHelper = new LoadMoreHelper();
    private AbsListView.OnScrollListener onScrollListener;
    /**
     * Last state reported by onScrollStateChanged; onScroll reads it to ignore scroll calls that
     * arrive while the list is idle.
     */
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                scrollState = state;
                // A scroll that comes to rest at the end reports it here too, through the
                // footer-tolerant check in isAtEnd.
                if (state == SCROLL_STATE_IDLE && isAtEnd(view)) {
                    loadMoreHelper.onReachedEnd();
                }
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, state);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only a scroll by the user counts: layout passes report scrolls as well.
                if (scrollState != SCROLL_STATE_IDLE && totalItemCount > 1
                        && firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
                    // Example: 20 rows plus the footer give totalItemCount 21; with 12 as the
                    // first visible row and 8 visible, 12 + 8 = 20 >= 20, so the last data row
                    // counts as the end even if the empty footer is not on screen.
                    loadMoreHelper.onReachedEnd();
                }
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
        // Added before any adapter, as older ListViews require; it stays empty without paging.
        getRefreshableView().addFooterView(loadMoreHelper.createFooter(context), null, false);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The attrs are not handed to the inner ListView, so XML attributes apply to the outer
        // layout only.
        return new ListView(context);
    }

    /**
     * The load-more footer has no height while it says nothing, so the list may end without
     * laying it out: the row before it counts as the end.
     */
    private static boolean isAtEnd(AbsListView view) {
        int count = view.getCount();
        // Example: 21 rows counting the footer give count - 2 = 19, the last data row; a list
        // holding only the footer (count 1) is never at the end.
        return count > 1 && view.getLastVisiblePosition() >= count - 2;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void addHeaderView(View view) {
        getRefreshableView().addHeaderView(view);
    }

    public void addHeaderView(View view, Object data, boolean isSelectable) {
        getRefreshableView().addHeaderView(view, data, isSelectable);
    }

    /**
     * The empty view is shown in place of the list while its adapter is empty; a view without a
     * parent is put in the pulled frame, so pulling still refreshes.
     */
    public void setEmptyView(View emptyView) {
        // The view goes into the layout before it is registered with the ListView, which then
        // switches its visibility by whether the adapter is empty.
        addViewAboveRefreshableView(emptyView);
        getRefreshableView().setEmptyView(emptyView);
    }

    /**
     * The list's own scroll listener drives loading more; this one is told about every scroll
     * as well.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreHelper.setOnLoadMoreListener(listener);
    }

    public void setOnLoadViewHandler(OnLoadMoreViewHandlerListener handler) {
        loadMoreHelper.setViewHandler(handler);
    }

    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        // The base finishes the pull first and the helper is told afterwards, so one call ends
        // whichever of the two was running.
        loadMoreHelper.onComplete();
    }
}
