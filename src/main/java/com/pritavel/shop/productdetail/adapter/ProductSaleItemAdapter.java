/*
 * Binds each data entry of a recycler list to a SaleItemHolder, with every row of one type
 * spanning the full width. onCreateHolder builds the holder with the cart listener given to the
 * constructor and stores it as the view's tag. onBindHolder reads that tag back and binds the
 * entry as MYSaleItemInfo.
 */
package com.pritavel.shop.productdetail.adapter;

import android.view.ViewGroup;

import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerAdapter;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerViewHolder;
import com.pritavel.shop.activities.shopping.productdetail.viewholder.ProductBuyController;
import com.pritavel.shop.category.holder.SaleItemHolder;

public class ProductSaleItemAdapter extends SupetRecyclerAdapter
{
    private ProductBuyController.CartChangeListener holderCallback;

    @Override
    protected void onBindHolder(SupetRecyclerViewHolder holder, int position)
    {
        // The tag set in onCreateHolder is the only link from the recycler holder back to the
        // SaleItemHolder that owns the row's views.
        SaleItemHolder itemHolder = (SaleItemHolder) holder.getWholeView().getTag();
        // Entries returned by getData must be MYSaleItemInfo, or this cast throws
        // ClassCastException.
        itemHolder.bind((MYSaleItemInfo) getData(position));
    }

    @Override
    protected int getItemType(int position)
    {
        return 0;
    }

    @Override
    protected SupetRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType)
    {
        // Each new row gets the same listener the constructor stored, so cart changes from every
        // row reach one callback.
        SaleItemHolder holder = new SaleItemHolder(parent,holderCallback);
        holder.getView().setTag(holder);
        return new SupetRecyclerViewHolder(holder.getView());
    }

    @Override
    protected boolean isFullSpan(int position)
    {
        return true;
    }

    public ProductSaleItemAdapter(ProductBuyController.CartChangeListener listener){
        holderCallback=listener;
    }
}
