/*
 * Plain RecyclerView holder for SupetRecyclerAdapter2 rows; the adapter passed to the constructor
 * is not kept, and getWholeView returns the row view.
 */
package com.pritavel.pet.uiwidget.recyclelib;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of one row of a SupetRecyclerAdapter2.
 */
public class SupetRecyclerViewHolder2 extends RecyclerView.ViewHolder {
    public SupetRecyclerViewHolder2(View itemView, SupetRecyclerAdapter2 adapter) {
        super(itemView);
    }

    public View getWholeView() {
        return itemView;
    }
}
