/*
 * Adapts a list of MYBrandIndex entries to brand tiles using a single view type.
 * onCreateViewHolder builds a BrandHolder and wraps its itemView. onBindViewHolder reads the
 * holder back from that view's tag and binds the entry at the position.
 */
package com.pritavel.shop.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pritavel.pet.model.home.MYBrandIndex;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerAdapter2;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerViewHolder2;
import com.pritavel.shop.activities.shopping.search.saleitem.BrandHolder;

public class BrandAdapter extends SupetRecyclerAdapter2 {
    public BrandAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(SupetRecyclerViewHolder2 holder, int position) {
        View view = holder.getWholeView();
        // The tag is not set in this adapter, so this cast relies on the holder's itemView already
        // carrying its BrandHolder as tag.
        BrandHolder brandHolder = (BrandHolder) view.getTag();
        // Each entry must be a MYBrandIndex. BrandHolder.bind reads its brand_info without a null
        // check.
        MYBrandIndex data = (MYBrandIndex) getData(position);
        brandHolder.bind(data);
    }

    @Override
    public SupetRecyclerViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType, SupetRecyclerAdapter2 adapter) {
        BrandHolder brandHolder = new BrandHolder(parent);
        return new SupetRecyclerViewHolder2(brandHolder.itemView, adapter);
    }
}
