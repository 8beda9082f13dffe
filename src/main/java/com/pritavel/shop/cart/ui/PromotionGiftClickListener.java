/*
 * Click handler for the choose-gift button, set in CartPromotionItemView's constructor; each click
 * opens a new gift dialog on the owner.
 */
package com.pritavel.shop.cart.ui;

import android.view.View;

class PromotionGiftClickListener implements View.OnClickListener {
    final CartPromotionItemView owner;

    PromotionGiftClickListener(CartPromotionItemView cartPromotionItemView) {
        owner = cartPromotionItemView;
    }

    @Override
    public void onClick(View v) {
        owner.showGiftDialog();
    }
}
