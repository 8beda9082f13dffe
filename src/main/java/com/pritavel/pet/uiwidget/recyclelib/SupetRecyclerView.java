/*
 * A RecyclerView that keeps its own header and footer lists and shares them with any
 * SupetRecyclerCommonAdapter set on it, so rows added before or after setAdapter show alike. Every
 * addition notifies the current adapter. Setting a layout manager asks the adapter again for its
 * grid span lookup.
 */
package com.pritavel.pet.uiwidget.recyclelib;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header and footer views. The views are shown by the
 * SupetRecyclerCommonAdapter set on it, before and after its items, whether they were added
 * before or after the adapter was set.
 */
public class SupetRecyclerView extends RecyclerView {
    private final List<View> headerViews = new ArrayList<View>();
    private final List<View> footerViews = new ArrayList<View>();

    public SupetRecyclerView(Context context) {
        super(context);
    }

    public SupetRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        onHeaderFooterChanged();
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        onHeaderFooterChanged();
    }

    private void onHeaderFooterChanged() {
        Adapter adapter = getAdapter();
        if (adapter != null) {
            // A full reload, because the new row's position is not passed on; every adapter type
            // gets it, whether it shares the lists or not.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        // Other adapters are set as they are and never see the header and footer views.
        if (adapter instanceof SupetRecyclerCommonAdapter) {
            ((SupetRecyclerCommonAdapter) adapter).setHeaderFooterViews(headerViews, footerViews);
        }
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        // A grid set after the adapter still needs the adapter's full-width rows.
        Adapter adapter = getAdapter();
        if (adapter instanceof SupetRecyclerCommonAdapter) {
            ((SupetRecyclerCommonAdapter) adapter).attachSpanLookup(this);
        }
    }
}
