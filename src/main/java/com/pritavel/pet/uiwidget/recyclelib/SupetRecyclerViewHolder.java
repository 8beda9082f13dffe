/*
 * Plain RecyclerView holder for SupetRecyclerCommonAdapter rows, header and footer views included;
 * getWholeView returns the row view it was built with.
 */
package com.pritavel.pet.uiwidget.recyclelib;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of one row of a SupetRecyclerCommonAdapter. Rows keep their own view helper in the
 * row view's tag, so the holder only hands the row view back.
 */
public class SupetRecyclerViewHolder extends RecyclerView.ViewHolder {

    public SupetRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public View getWholeView() {
        return itemView;
    }
}
