/*
 * Single callback the lists fire through LoadMoreHelper, at most once until onRefreshComplete.
 */
package com.pritavel.pet.uiwidget.ptr;

/**
 * Called by the pull-to-refresh lists when the user has scrolled to the end of the list. The
 * listener loads the next page and ends with the list's onRefreshComplete.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
