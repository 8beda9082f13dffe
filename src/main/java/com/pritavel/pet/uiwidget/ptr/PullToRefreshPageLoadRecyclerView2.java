/*
 * Ties the generic page-loading layout to a SupetRecyclerView2 and gives callers the list and its
 * page-loading view. Adapter and scroll calls go straight to the list. The caller's own page is
 * stored through setExtraView and shown only when showOtherView is called.
 */
package com.pritavel.pet.uiwidget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerAdapter2;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerView2;
import com.pritavel.shop.modules.widget.PageLoadingView;

/**
 * Page-loading list over a SupetRecyclerView2: pull to refresh, next page at the end of the list,
 * the loading / empty / network error / content page states, and one further page of the
 * caller's own (addOtherView / showOtherView).
 */
public class PullToRefreshPageLoadRecyclerView2 extends PageLoadRecyclerLayout<SupetRecyclerView2> {

    public PullToRefreshPageLoadRecyclerView2(Context context) {
        this(context, null);
    }

    public PullToRefreshPageLoadRecyclerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    SupetRecyclerView2 createRecyclerView(Context context) {
        return new SupetRecyclerView2(context);
    }

    public SupetRecyclerView2 getRefreshableView() {
        return recyclerView;
    }

    public PageLoadingView getPageLoadingView() {
        return pageLoadingView;
    }

    public void setAdapter(SupetRecyclerAdapter2 adapter) {
        // Goes through SupetRecyclerView2.setAdapter, which wraps the adapter once footer views
        // exist.
        recyclerView.setAdapter(adapter);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    /**
     * Adds the caller's own page, shown by showOtherView in place of the list.
     */
    public void addOtherView(View view) {
        setExtraView(view);
    }

    public void showOtherView() {
        showExtraView();
    }
}
