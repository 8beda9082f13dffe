/*
 * Ties the generic page-loading layout to a SupetRecyclerView. The base builds the list through
 * createRecyclerView and holds the recyclerView, pageLoadingView and loadMoreHelper fields that
 * this class reads. The footer added by setLoadMoreItemView becomes one of the list's footer
 * views, so whichever SupetRecyclerCommonAdapter is set draws it. showEmptyView chooses between
 * the caller's page and the standard one on every call.
 */
package com.pritavel.pet.uiwidget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerView;

/**
 * Page-loading list over a SupetRecyclerView: pull to refresh, next page at the end of the list,
 * and the loading / empty / network error / content page states. An own empty page can replace
 * the standard one (addEmptyView), and setLoadMoreItemView adds a footer row telling the paging
 * state.
 */
public class PullToRefreshPageLoadRecyclerView extends PageLoadRecyclerLayout<SupetRecyclerView> {

    public PullToRefreshPageLoadRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshPageLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    SupetRecyclerView createRecyclerView(Context context) {
        return new SupetRecyclerView(context);
    }

    public SupetRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Adds the footer row that shows "loading more" and "no more items".
     */
    public void setLoadMoreItemView() {
        // hasFooter keeps a second call from adding the footer twice.
        if (!loadMoreHelper.hasFooter()) {
            recyclerView.addFooterView(loadMoreHelper.createFooter(getContext()));
        }
    }

    /**
     * Shows view instead of the standard empty page from now on.
     */
    public void addEmptyView(View view) {
        setExtraView(view);
    }

    @Override
    public void showEmptyView() {
        // Checked on every call, so a page added by addEmptyView after data has loaded still
        // applies to the next empty result.
        if (hasExtraView()) {
            showExtraView();
        } else {
            super.showEmptyView();
        }
    }

    /**
     * Same as onRefreshComplete.
     */
    public void refreshComplete() {
        onRefreshComplete();
    }

    public boolean isContentShow() {
        // Both must hold: the loading view reports its content state, and the view itself is
        // visible.
        return pageLoadingView.isContentShow() && pageLoadingView.getVisibility() == VISIBLE;
    }
}
