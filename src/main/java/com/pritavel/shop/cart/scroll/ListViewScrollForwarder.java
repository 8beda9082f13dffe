/*
 * Forwards list scroll events to a ListViewOnScrollHelper, which reports up and down scrolling to
 * the listener given to the constructor. Scroll-state changes are ignored.
 */
package com.pritavel.shop.cart.scroll;

import android.widget.AbsListView;

import com.pritavel.pet.uiwidget.ListViewOnScrollHelper;

public class ListViewScrollForwarder implements AbsListView.OnScrollListener {
    private ListViewOnScrollHelper scrollHelper;
    private ListViewOnScrollHelper.OnScrollUpDownListener listener;

    public ListViewScrollForwarder(ListViewOnScrollHelper.OnScrollUpDownListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollHelper == null) {
            // The helper is built on the first onScroll call and then reused, so any state it
            // keeps between calls lasts as long as this forwarder.
            scrollHelper = new ListViewOnScrollHelper(listener);
        }
        scrollHelper.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
