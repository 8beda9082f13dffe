/*
 * Keeps a single flag, requested, between the list's scroll callbacks and its completion call:
 * onReachedEnd sets it and calls the listener, onComplete clears it, and updateFooter rewrites the
 * footer from the flag and the handler's answers after each step. Without a handler, every end
 * reached asks for more; with one, checkIfLoadMoreData decides. Footer text appears only after
 * createFooter; before that the updates do nothing.
 */
package com.pritavel.pet.uiwidget.ptr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pritavel.shop.R;

/**
 * Load-more state shared by the pull-to-refresh lists: asks the OnLoadMoreListener for the next
 * page when the list reaches its end, and keeps the footer row, if the list has one, telling
 * "loading more" or "no more items".
 */
class LoadMoreHelper {
    private OnLoadMoreListener loadMoreListener;
    private OnLoadMoreViewHandlerListener viewHandler;
    /**
     * Set when onLoadMore has been called, cleared by the list's refresh-complete call; no second
     * request is made while it is set.
     */
    private boolean requested;
    private View footerView;
    private TextView footerText;

    void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    void setViewHandler(OnLoadMoreViewHandlerListener handler) {
        viewHandler = handler;
        updateFooter();
    }

    boolean hasFooter() {
        return footerView != null;
    }

    View createFooter(Context context) {
        // Inflated without a parent; the list adds the returned view itself.
        footerView = LayoutInflater.from(context).inflate(R.layout.widget_load_more_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.widget_load_more_text);
        updateFooter();
        return footerView;
    }

    /**
     * The list has been scrolled to its last row.
     */
    void onReachedEnd() {
        // Repeated scroll callbacks for the same end are ignored while a request is running.
        if (loadMoreListener == null || requested) {
            return;
        }
        // No request when there are no further pages, but the footer may switch to "no more
        // items".
        if (viewHandler != null && !viewHandler.checkIfLoadMoreData()) {
            updateFooter();
            return;
        }
        // Set before the listener is called, so an end-reached call made from inside onLoadMore is
        // ignored.
        requested = true;
        updateFooter();
        loadMoreListener.onLoadMore();
    }

    /**
     * A request of the list has finished (refresh or next page).
     */
    void onComplete() {
        requested = false;
        updateFooter();
    }

    private void updateFooter() {
        if (footerText == null) {
            return;
        }
        // Loading while a request runs; "no more items" when the handler reports no further pages
        // and more than the first page has been loaded; otherwise hidden, which also covers a
        // one-page list.
        if (requested) {
            footerText.setText(R.string.widget_load_more_loading);
            footerText.setVisibility(View.VISIBLE);
        } else if (viewHandler != null && !viewHandler.checkIfLoadMoreData() && !viewHandler.checkIfHomePage()) {
            footerText.setText(R.string.widget_load_more_no_more);
            footerText.setVisibility(View.VISIBLE);
        } else {
            footerText.setVisibility(View.GONE);
        }
    }
}
