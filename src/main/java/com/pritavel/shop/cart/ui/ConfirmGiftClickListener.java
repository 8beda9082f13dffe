/*
 * Confirm action of the gift dialog. It reads the gift picked in the adapter and, if there is one,
 * sends it through the owner and closes the dialog. With nothing picked it shows a toast and sends
 * nothing.
 */
package com.pritavel.shop.cart.ui;

import android.content.DialogInterface;

import com.pritavel.pet.model.shoppcart.ShoppCartGifInfo;
import com.pritavel.shop.R;
import app.device.DeviceUtils;

class ConfirmGiftClickListener implements DialogInterface.OnClickListener {
    final CartPromotionItemView owner;
    final CartPromotionItemView.GiftListAdapter adapter;

    ConfirmGiftClickListener(CartPromotionItemView cartPromotionItemView, CartPromotionItemView.GiftListAdapter giftListAdapter) {
        owner = cartPromotionItemView;
        adapter = giftListAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ShoppCartGifInfo gift = adapter.selectedGift;
        if (gift != null) {
            owner.requestChooseGift(gift);
            dialog.dismiss();

        } else {
            DeviceUtils.showToastRes(R.string.choose_gift);
        }
    }
}
