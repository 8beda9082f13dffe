/*
 * Holds loading, empty and network-error layouts inflated from its own layout and switches which
 * one is visible. The current state is read back from those visibilities and is not kept in a
 * field. Every public switch goes through showState, which also shows or hides the content view.
 * Because setContentView reapplies the current state, setContentView and the show calls may come
 * in either order. A retry click is forwarded by method name, through EventDispatcher, to the
 * subscriber stored last.
 */
package com.pritavel.shop.modules.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pritavel.pet.eventbus.EventDispatcher;
import com.pritavel.shop.R;

/**
 * Switches a page between its content and three states drawn in its place: loading, empty
 * (with a text) and network error (with a retry button).
 * <p>
 * The content view is given by setContentView. It may be a child of this view, or a view beside
 * it in the page: then this view hides itself while the content shows, and the content hides
 * while a state shows. The retry button calls onEventErrorRefresh() on the subscribed object; the
 * subscriber decides itself whether to show the loading state again.
 */
public class PageLoadingView extends FrameLayout implements View.OnClickListener {
    private final View loadingLayout;
    private final View emptyLayout;
    private final View errorLayout;
    private final TextView emptyText;
    private View contentView;
    private Object refreshSubscriber;

    public PageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_page_loading_view, this, true);
        loadingLayout = findViewById(R.id.page_view_loading_layout);
        emptyLayout = findViewById(R.id.page_view_empty_layout);
        errorLayout = findViewById(R.id.page_view_network_error_layout);
        emptyText = (TextView) findViewById(R.id.page_view_empty_text);
        findViewById(R.id.page_view_refresh).setOnClickListener(this);
        // With a null state all three layouts become GONE, so the view starts in the content
        // state. No content view is set yet, so this view's own visibility is not changed here.
        showState(null);
    }

    /**
     * Sets the view shown in the content state; it is shown at once if the content state is on.
     */
    public void setContentView(View view) {
        contentView = view;
        // Reapplying the state sets the new view's visibility, e.g. a view set while loading is
        // shown becomes GONE. A previous content view keeps whatever visibility it was last given.
        showState(currentState());
    }

    private View currentState() {
        // showState leaves at most one of the three layouts visible, so null from this method
        // means the content state.
        if (loadingLayout.getVisibility() == VISIBLE) {
            return loadingLayout;
        }
        if (emptyLayout.getVisibility() == VISIBLE) {
            return emptyLayout;
        }
        return errorLayout.getVisibility() == VISIBLE ? errorLayout : null;
    }

    /**
     * Shows one state view, or the content when state is null.
     */
    private void showState(View state) {
        loadingLayout.setVisibility(state == loadingLayout ? VISIBLE : GONE);
        emptyLayout.setVisibility(state == emptyLayout ? VISIBLE : GONE);
        errorLayout.setVisibility(state == errorLayout ? VISIBLE : GONE);
        // When the content is outside this view, this view hides in the content state and shows in
        // any other state, so state and content take turns in the same place. A content child
        // needs no such switch, because this view must stay visible for its child to show.
        boolean contentShown = state == null;
        if (contentView != null) {
            contentView.setVisibility(contentShown ? VISIBLE : GONE);
            if (!isAncestorOf(contentView)) {
                setVisibility(contentShown ? GONE : VISIBLE);
            }
        }
    }

    private boolean isAncestorOf(View view) {
        // Walks up while the parent is a View and stops at a non-View parent or at null. A content
        // view that is not attached yet therefore counts as outside this view.
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == this) {
                return true;
            }
        }
        return false;
    }

    public void showLoading() {
        showState(loadingLayout);
    }

    public void showContent() {
        showState(null);
    }

    public void showEmpty() {
        showState(emptyLayout);
    }

    public void showNetworkError() {
        showState(errorLayout);
    }

    public void setEmptyText(String text) {
        emptyText.setText(text);
    }

    public boolean isContentShown() {
        return currentState() == null;
    }

    /**
     * The retry button calls subscriber's onEventErrorRefresh(); the method may be private.
     */
    public void subscribeRefreshEvent(Object subscriber) {
        refreshSubscriber = subscriber;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.page_view_refresh) {
            // The handler is looked up by this name, so a subscriber's method must be named
            // exactly onEventErrorRefresh.
            EventDispatcher.invokeHandler(refreshSubscriber, "onEventErrorRefresh");
        }
    }

    // The pages call the methods above under these names as well.

    public void showLoadingView() {
        showLoading();
    }

    public void showContentView() {
        showContent();
    }

    public void showEmptyView() {
        showEmpty();
    }

    public void showNetworkErrorView() {
        showNetworkError();
    }

    public boolean isContentShow() {
        return isContentShown();
    }

    /**
     * Each register alias stores into the same single field, so only the subscriber given last
     * receives retries.
     */
    public void registerErrorRefresh(Object subscriber) {
        subscribeRefreshEvent(subscriber);
    }

    public void registerEvent(Object subscriber) {
        subscribeRefreshEvent(subscriber);
    }

    public void registerRefreshHandler(Object subscriber) {
        subscribeRefreshEvent(subscriber);
    }

    public void registerRefreshListener(Object subscriber) {
        subscribeRefreshEvent(subscriber);
    }
}
