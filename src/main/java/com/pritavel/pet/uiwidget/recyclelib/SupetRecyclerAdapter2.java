/*
 * A RecyclerView adapter over a list of MYData for SupetRecyclerView2, with no header rows, so
 * item index and position are the same. Pages come in through addHomePage and addNextPage, which
 * notify the whole list. Subclasses supply view types and binding through RecyclerView's own
 * methods and build holders through the three-argument onCreateViewHolder. The recyclerView field,
 * set on attach or by the footer wrapper, lets binding mark full-width rows in a staggered grid,
 * and attachSpanLookup does the same for a plain grid.
 */
package com.pritavel.pet.uiwidget.recyclelib;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pritavel.pet.baseclass.MYData;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of MYData whose subclasses use RecyclerView's own getItemViewType and
 * onBindViewHolder; positions are item indexes. Rows are made by
 * onCreateViewHolder(parent, viewType, adapter), and isFullSpan picks the rows that take the
 * whole width of a grid.
 */
public abstract class SupetRecyclerAdapter2 extends RecyclerView.Adapter<SupetRecyclerViewHolder2> {
    private final Context context;
    private final List<MYData> data = new ArrayList<MYData>();
    /**
     * While this is null, applyFullSpan can only update rows that already carry staggered layout
     * params.
     */
    private RecyclerView recyclerView;

    public SupetRecyclerAdapter2(Context context) {
        this.context = context;
    }

    public abstract SupetRecyclerViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType, SupetRecyclerAdapter2 adapter);

    public Context getContext() {
        return context;
    }

    /**
     * The live list: changes made to it show after notifyDataSetChanged.
     */
    public List<MYData> getData() {
        return data;
    }

    public MYData getData(int position) {
        return data.get(position);
    }

    /**
     * Replaces the items with the first page; null leaves the list empty.
     */
    public void addHomePage(List<? extends MYData> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a further page.
     */
    public void addNextPage(List<? extends MYData> items) {
        if (items != null && !items.isEmpty()) {
            // A null or empty page changes nothing and sends no notification, unlike addHomePage,
            // which always clears and notifies.
            data.addAll(items);
            notifyDataSetChanged();
        }
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    /**
     * Whether the row at position takes the whole width of a grid; no row does by default.
     */
    public boolean isFullSpan(int position) {
        return false;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public SupetRecyclerViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The standard RecyclerView hook forwards to the subclass's version together with this
        // adapter, which the holder constructor takes.
        return onCreateViewHolder(parent, viewType, this);
    }

    @Override
    public void onBindViewHolder(@NonNull SupetRecyclerViewHolder2 holder, int position, @NonNull List<Object> payloads) {
        // The flag is set through the payload overload before the subclass binds, so both bind
        // paths pass here; the base then calls the two-argument onBindViewHolder.
        FullSpanHelper.applyFullSpan(recyclerView, holder, isFullSpan(position));
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Sets the span lookup of a grid layout manager from isFullSpan.
     */
    void attachSpanLookup(RecyclerView view) {
        FullSpanHelper.attachSpanLookup(view, new FullSpanHelper.FullSpanLookup() {
            @Override
            public boolean isFullSpanPosition(int position) {
                // Positions past the items, such as footer rows, give false here instead of
                // reaching isFullSpan.
                return position < data.size() && isFullSpan(position);
            }
        });
    }

    /**
     * Called with the RecyclerView showing the rows, either directly or through the footer
     * wrapper of SupetRecyclerView2.
     */
    void setRecyclerView(RecyclerView view) {
        recyclerView = view;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        setRecyclerView(view);
        attachSpanLookup(view);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView view) {
        super.onDetachedFromRecyclerView(view);
        // The reference is cleared only while it still points at this view, so a detach from an
        // old list does not wipe a newer one.
        if (recyclerView == view) {
            recyclerView = null;
        }
    }
}
