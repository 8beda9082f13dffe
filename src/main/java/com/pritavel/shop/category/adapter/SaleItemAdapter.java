/*
 * Feeds a RecyclerView list of sale items, one full-width row per MYSaleItemInfo, all of one view
 * type. Each row's SaleItemHolder is created once, kept in the row view's tag and fetched back on
 * every bind. The cart-change callback given to the constructor is handed to every holder it
 * creates.
 */
package com.pritavel.shop.category.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerAdapter;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerViewHolder;
import com.pritavel.shop.activities.shopping.productdetail.viewholder.ProductBuyController;
import com.pritavel.shop.category.holder.SaleItemHolder;

public class SaleItemAdapter extends SupetRecyclerAdapter {
    /**
     * Passed unchanged to each new SaleItemHolder, which registers it with that row's buy
     * controller.
     */
    private ProductBuyController.CartChangeListener callback;

    public SaleItemAdapter(ProductBuyController.CartChangeListener callback) {
        this.callback = callback;
    }

    @Override
    public long getItemId(int position) {
        return position;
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
        // The tag was set in onCreateHolder, and the cast holds because that method only creates
        // SaleItemHolder rows.
        SaleItemHolder holder1 = (SaleItemHolder) holder.getWholeView().getTag();
        holder1.bind((MYSaleItemInfo) getData(position));
    }

    @Override
    protected SupetRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        SaleItemHolder itemTitleHolder = new SaleItemHolder(parent, callback);
        View view = itemTitleHolder.getView();
        view.setTag(itemTitleHolder);
        return new SupetRecyclerViewHolder(view);
    }
}
