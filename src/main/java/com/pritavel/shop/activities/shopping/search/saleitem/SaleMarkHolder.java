/*
 * Wraps a single inflated TextView that shows a sale mark's name, or hides itself when bound with
 * null. The layout's root view is cast directly to TextView, so that layout must have a TextView
 * as its root.
 */
package com.pritavel.shop.activities.shopping.search.saleitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.shop.R;

public class SaleMarkHolder {

    private TextView markView;

    public SaleMarkHolder(ViewGroup parent) {
        markView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_mark, parent, false);
    }

    public View getView() {
        return markView;
    }

    public void bind(MYSaleItemInfo.IconNameData markInfo) {
        if (markInfo != null) {
            markView.setText(markInfo.name);

            markView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so an absent mark takes no space in its parent.
            markView.setVisibility(View.GONE);
        }
    }
}
