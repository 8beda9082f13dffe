/*
 * Opens the product detail page for the bound cart row when its icon area is clicked.
 */
package com.pritavel.shop.cart.ui;

import android.view.View;

class ProductClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        CartRowHolder.openProductDetail(this.item);
    }

    final CartRowHolder item;

    ProductClickListener(CartRowHolder item) {
        this.item = item;
    }

}
