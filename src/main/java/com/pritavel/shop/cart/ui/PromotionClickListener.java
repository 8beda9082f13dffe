/*
 * Opens its holder's promotion choice dialog when the change-promotion text is clicked.
 */
package com.pritavel.shop.cart.ui;

import android.view.View;

class PromotionClickListener implements View.OnClickListener {
    final CartItemPromotionHolder outer;

    PromotionClickListener(CartItemPromotionHolder outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        CartItemPromotionHolder.showPromotionDialog(outer);
    }
}
