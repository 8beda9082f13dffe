/*
 * Lists sale items as full-width rows of one type, each shown by a SecKillItemViewHolder kept as
 * its view's tag. The flash-sale info and position set through setSecKillInfo are shared by every
 * row and read only at bind time. They should be set before rows are bound, and rows already bound
 * keep the old values until they are bound again.
 */
package com.pritavel.shop.seckill.adapter;

import android.view.ViewGroup;

import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.pet.model.shop.MYSecKillInfo;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerAdapter;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerViewHolder;
import com.pritavel.shop.seckill.viewholder.SecKillItemViewHolder;

public class SecKillItemAdapter extends SupetRecyclerAdapter {


    private MYSecKillInfo secKillInfo;
    private int secKillPosition;

    /**
     * pos is passed unchanged to every row, and the row holder fills its sold-percentage text and
     * bar only when it is 1.
     */
    public void setSecKillInfo(MYSecKillInfo secKillInfo, int pos) {
        this.secKillInfo = secKillInfo;
        this.secKillPosition = pos;
    }

    @Override
    protected int getItemType(int position) {
        return 0;
    }

    @Override
    protected boolean isFullSpan(int position) {
        return true;
    }

    @Override
    protected SupetRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        SecKillItemViewHolder holder = new SecKillItemViewHolder(parent.getContext());
        holder.getItemView().setTag(holder);
        return new SupetRecyclerViewHolder(holder.getItemView());
    }

    @Override
    protected void onBindHolder(SupetRecyclerViewHolder holder, int pos) {
        SecKillItemViewHolder itemHolder = (SecKillItemViewHolder) holder.getWholeView().getTag();
        // Entries must be MYSaleItemInfo. If setSecKillInfo was never called, secKillInfo is null
        // and the row holder skips its status-dependent button setup.
        itemHolder.bindSaleItem((MYSaleItemInfo) getData(pos), secKillInfo, secKillPosition);
    }
}
