/*
 * Lays out header views, then the items of a list, then footer views in one range of positions;
 * SupetRecyclerView owns the header and footer lists. Each fixed row gets a reserved view type
 * built from its index, so onCreateViewHolder can find that exact view again and wrap it in a
 * holder, while every other type goes to the subclass. Headers and footers always take the whole
 * width of a grid, and items follow isFullSpan. Until the adapter is set on a SupetRecyclerView,
 * its header and footer lists are its own empty ones.
 */
package com.pritavel.pet.uiwidget.recyclelib;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of T, drawn between the header and footer views of the SupetRecyclerView
 * it is set on.
 * <p>
 * Subclasses build and bind the data rows in onCreateHolder / onBindHolder. The position handed
 * to getItemType, isFullSpan and onBindHolder is the adapter position, headers included:
 * getData(position) reads the item at that position and getDataPosition(position) gives its index
 * in getData().
 */
public abstract class SupetRecyclerCommonAdapter<T> extends RecyclerView.Adapter<SupetRecyclerViewHolder> {
    /**
     * Header and footer rows use these view types plus their index; item types from getItemType
     * must stay below them.
     */
    private static final int TYPE_HEADER = 0x40000000;
    private static final int TYPE_FOOTER = 0x50000000;

    private final List<T> data = new ArrayList<T>();
    /**
     * Replaced by SupetRecyclerView's lists in setHeaderFooterViews; these empty lists only serve
     * until then.
     */
    private List<View> headerViews = new ArrayList<View>();
    private List<View> footerViews = new ArrayList<View>();
    private RecyclerView recyclerView;

    protected abstract int getItemType(int position);

    protected abstract boolean isFullSpan(int position);

    protected abstract void onBindHolder(SupetRecyclerViewHolder holder, int position);

    protected abstract SupetRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType);

    /**
     * The live list: changes made to it show after notifyDataSetChanged.
     */
    public List<T> getData() {
        return data;
    }

    public T getData(int position) {
        // Example: with 2 headers, position 5 reads item index 3; a header or footer position
        // gives an index outside the list, and the list throws.
        return data.get(getDataPosition(position));
    }

    protected int getDataPosition(int position) {
        return position - headerViews.size();
    }

    /**
     * Replaces the items with the first page; null leaves the list empty.
     */
    @SuppressWarnings("unchecked")
    public void addHomePage(List<?> items) {
        data.clear();
        if (items != null) {
            // The cast is not checked at run time, so the items passed in must already be of type
            // T.
            data.addAll((List<T>) items);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a further page.
     */
    @SuppressWarnings("unchecked")
    public void addNextPage(List<?> items) {
        if (items != null && !items.isEmpty()) {
            data.addAll((List<T>) items);
            notifyDataSetChanged();
        }
    }

    public void addData(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    /**
     * True when there are no items; header and footer views don't count.
     */
    public boolean isEmpty() {
        return data.isEmpty();
    }

    /**
     * SupetRecyclerView hands over its header and footer lists; they are shared, not copied.
     */
    void setHeaderFooterViews(List<View> headers, List<View> footers) {
        headerViews = headers;
        footerViews = footers;
        // A notification is needed because the row count changes with the shared lists;
        // SupetRecyclerView notifies later additions itself.
        notifyDataSetChanged();
    }

    /**
     * Sets the span lookup of a grid layout manager from isFullSpan.
     */
    void attachSpanLookup(RecyclerView view) {
        FullSpanHelper.attachSpanLookup(view, new FullSpanHelper.FullSpanLookup() {
            @Override
            public boolean isFullSpanPosition(int position) {
                // Headers and footers always take every span; example: with 3 spans and 1 header,
                // position 0 gets 3.
                return !isItemPosition(position) || isFullSpan(position);
            }
        });
    }

    private boolean isItemPosition(int position) {
        int index = getDataPosition(position);
        // Example: 1 header and 4 items give item positions 1 to 4; position 0 gives index -1 and
        // position 5 gives index 4, both outside the list.
        return index >= 0 && index < data.size();
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + data.size() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return TYPE_HEADER + position;
        }
        int index = getDataPosition(position);
        if (index >= data.size()) {
            // Example: 1 header, 4 items and 2 footers: position 6 gives index 5, so it is footer
            // 1 with type TYPE_FOOTER + 1.
            return TYPE_FOOTER + index - data.size();
        }
        return getItemType(position);
    }

    @NonNull
    @Override
    public SupetRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View fixedView = null;
        // Footer types lie above header types, so they are tested first; otherwise a footer type
        // could also pass the header test.
        if (viewType >= TYPE_FOOTER && viewType - TYPE_FOOTER < footerViews.size()) {
            fixedView = footerViews.get(viewType - TYPE_FOOTER);
        } else if (viewType >= TYPE_HEADER && viewType - TYPE_HEADER < headerViews.size()) {
            fixedView = headerViews.get(viewType - TYPE_HEADER);
        }
        if (fixedView == null) {
            return onCreateHolder(parent, viewType);
        }
        // Header and footer views are usually built without a parent: give them the full width.
        if (fixedView.getLayoutParams() == null) {
            fixedView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The holder wraps the stored view itself, so changes made to a header or footer view show
        // in the list.
        return new SupetRecyclerViewHolder(fixedView);
    }

    @Override
    public void onBindViewHolder(@NonNull SupetRecyclerViewHolder holder, int position) {
        if (isItemPosition(position)) {
            FullSpanHelper.applyFullSpan(recyclerView, holder, isFullSpan(position));
            onBindHolder(holder, position);
        } else {
            // Fixed rows skip onBindHolder and are always marked full width.
            FullSpanHelper.applyFullSpan(recyclerView, holder, true);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        recyclerView = view;
        // Tried on attach so that a grid set before the adapter gets the lookup;
        // SupetRecyclerView.setLayoutManager covers the other order.
        attachSpanLookup(view);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView view) {
        super.onDetachedFromRecyclerView(view);
        if (recyclerView == view) {
            recyclerView = null;
        }
    }
}
