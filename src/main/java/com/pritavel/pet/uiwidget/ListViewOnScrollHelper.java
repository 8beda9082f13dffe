/*
 * Compares each onScroll call with the one before it to tell the scroll direction, keeping only
 * the last first-visible index and that row's top offset. A higher first index, or the same index
 * with its top further up, means up. The reverse means down, and an unchanged position reports
 * nothing.
 */
package com.pritavel.pet.uiwidget;

import android.view.View;
import android.widget.AbsListView;

/**
 * Turns the scroll positions of a list into up and down moves: feed it every onScroll call, and
 * it tells the listener which way the list went since the last call. Up means the list moved
 * towards its later rows (the finger went up), down towards its first rows.
 */
public class ListViewOnScrollHelper {
    private final OnScrollUpDownListener listener;
    /**
     * -1 marks that no position has been recorded yet.
     */
    private int lastFirstVisibleItem = -1;
    private int lastFirstItemTop;

    public ListViewOnScrollHelper(OnScrollUpDownListener listener) {
        this.listener = listener;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View firstChild = view.getChildAt(0);
        // An empty list counts as top 0.
        int top = firstChild == null ? 0 : firstChild.getTop();
        // The first call only records where the list is.
        if (lastFirstVisibleItem >= 0 && listener != null) {
            // Example: first row 3 at top -20, then row 3 at top -45, is up. Row 3 and then row 2
            // is down, whatever the offsets.
            if (firstVisibleItem > lastFirstVisibleItem
                    || (firstVisibleItem == lastFirstVisibleItem && top < lastFirstItemTop)) {
                listener.onScrollUp(view, firstVisibleItem, visibleItemCount, totalItemCount);
            } else if (firstVisibleItem < lastFirstVisibleItem
                    || (firstVisibleItem == lastFirstVisibleItem && top > lastFirstItemTop)) {
                listener.onScrollDown(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
        // Stored after every call, so each comparison is only against the call just before.
        lastFirstVisibleItem = firstVisibleItem;
        lastFirstItemTop = top;
    }

    public interface OnScrollUpDownListener {
        void onScrollUp(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void onScrollDown(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }
}
