/*
 * Opens ProductPromoteListActivity for the detail screen's current sale item, passing it as
 * "sale_item_id", the extra that activity reads.
 */
package com.pritavel.shop.activities.shopping.productdetail.activity;

import android.content.Intent;
import android.view.View;

import com.pritavel.shop.modules.supetsrouter.uinav.UINav;

class PromoteButtonListener implements View.OnClickListener {
    final PetProductDetailActivity activity;

    @Override
    public void onClick(View v) {
        // Read at click time, so it uses the id from the loaded detail data rather than the launch
        // value.
        String saleItemId = this.activity.saleItemId;
        Intent intent = new Intent(this.activity, ProductPromoteListActivity.class);
        intent.putExtra("sale_item_id", saleItemId);
        UINav.pushStandard(this.activity, intent);
    }

    PromoteButtonListener(PetProductDetailActivity petProductDetailActivity) {
        this.activity = petProductDetailActivity;
    }
}
