/*
 * Supplies sale mark views to a DataViewGroupAdapter. It reuses the passed-in view when there is
 * one and creates a SaleMarkHolder otherwise. The holder travels in the view's tag, so a reused
 * view skips inflation.
 */
package com.pritavel.shop.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.shop.basemodule.adapter.DataViewGroupAdapter;
import com.pritavel.shop.activities.shopping.search.saleitem.SaleMarkHolder;

public class SaleItemIconAdapter extends DataViewGroupAdapter<MYSaleItemInfo.IconNameData> {

    @Override
    public View obtainView(int viewType, View convertView, ViewGroup parent) {
        SaleMarkHolder holder = null;
        if (convertView == null) {
            holder = new SaleMarkHolder(parent);
            convertView = holder.getView();
            convertView.setTag(holder);
        } else {
            // A reused view must have been created by this method, so that its tag is a
            // SaleMarkHolder.
            holder = (SaleMarkHolder) convertView.getTag();
        }
        // The viewType argument serves as the index into items, so it must lie within the list's
        // range. A null entry hides the mark.
        holder.bind(items.get(viewType));
        return convertView;
    }

    public SaleItemIconAdapter(Context context, ViewGroup parentViewGroup) {
        super(context, parentViewGroup);
    }
}
