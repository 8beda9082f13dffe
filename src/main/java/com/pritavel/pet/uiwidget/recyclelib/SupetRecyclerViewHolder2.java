package com.pritavel.pet.uiwidget.recyclelib;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of one row of a SupetRecyclerAdapter2; it remembers the adapter that created it.
 */
public class SupetRecyclerViewHolder2 extends RecyclerView.ViewHolder {
    protected final SupetRecyclerAdapter2 adapter;

    public SupetRecyclerViewHolder2(View itemView, SupetRecyclerAdapter2 adapter) {
        super(itemView);
        this.adapter = adapter;
    }

    public View getWholeView() {
        return itemView;
    }
}
