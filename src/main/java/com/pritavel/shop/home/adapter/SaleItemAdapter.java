/*
 * Backs a RecyclerView with a private list of MYData items, each drawn by a ProductViewHolder from
 * the item_like_promote layout. setItems replaces the whole list and redraws every row.
 */
package com.pritavel.shop.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.search.saleitem.ProductViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SaleItemAdapter extends RecyclerView.Adapter {

    private ArrayList<MYData> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View saleItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_like_promote, parent, false);
        return new ProductViewHolder(saleItemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        productViewHolder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 更新数据列表
     */
    public void setItems(List<? extends MYData> data) {

        // Clearing first means a null argument empties the list rather than leaving it unchanged,
        // so setItems(null) makes getItemCount return 0. The caller's list is copied, so later
        // changes to it are not seen here.
        items.clear();
        if (data != null)
            items.addAll(data);

        // A full refresh is signalled even when the new list equals the old one.
        notifyDataSetChanged();
    }
}
