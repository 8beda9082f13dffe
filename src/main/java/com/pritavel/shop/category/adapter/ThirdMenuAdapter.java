/*
 * Lists third-level menu entries as full-width rows of one type, each shown by a ThirdMenuHolder
 * kept in the row view's tag. The adapter's listener is copied into the holder on every bind, so a
 * listener set later reaches rows as they rebind.
 */
package com.pritavel.shop.category.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.pritavel.pet.model.sort.MYMenuCategoryInfo;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerAdapter;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerViewHolder;
import com.pritavel.shop.category.holder.ThirdMenuHolder;

public class ThirdMenuAdapter extends SupetRecyclerAdapter {
    private ThirdMenuHolder.ThirdMenuListener listener;

    public void setListener(ThirdMenuHolder.ThirdMenuListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean isFullSpan(int position) {
        return true;
    }

    @Override
    protected int getItemType(int position) {
        return 0;
    }

    @Override
    protected void onBindHolder(SupetRecyclerViewHolder holder, final int position) {
        ThirdMenuHolder holder1 = (ThirdMenuHolder) holder.getWholeView().getTag();
        holder1.bind((MYMenuCategoryInfo) getData(position));
        // Set on every bind rather than at creation, so holders recycled across positions always
        // carry the current listener; the holder forwards clicks to it.
        holder1.setListener(listener);
    }

    @Override
    protected SupetRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ThirdMenuHolder itemTitleHolder = new ThirdMenuHolder(parent.getContext());
        View view = itemTitleHolder.getView();
        view.setTag(itemTitleHolder);
        return new SupetRecyclerViewHolder(view);
    }
}
