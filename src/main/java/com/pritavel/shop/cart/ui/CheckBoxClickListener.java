/*
 * Sends a cart row checkbox click to the cart fragment as selectCartProduct, with the row id and
 * "1" for checked or "0" for unchecked. Nothing happens when no listener is set.
 */
package com.pritavel.shop.cart.ui;

import android.view.View;

import com.pritavel.shop.activities.shopping.shoppcart.fragment.ShoppingCartListViewFragment;

class CheckBoxClickListener implements View.OnClickListener {

    final CartRowHolder item;

    CheckBoxClickListener(CartRowHolder item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (null != this.item.promotionChangeListener) {
            // Read after the click has toggled the checkbox, so this is the new state.
            boolean isChecked = this.item.checkBox.isChecked();
            final ShoppingCartListViewFragment cartFragment = (ShoppingCartListViewFragment) this.item.promotionChangeListener;
            String cartRowId = this.item.cartRow.cartRowId;
            String param = isChecked ? "1" : "0";
            cartFragment.selectCartProduct(cartRowId, param);
        }
    }

}
