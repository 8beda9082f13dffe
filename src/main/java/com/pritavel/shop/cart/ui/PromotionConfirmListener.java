/*
 * Applies the promotion picked in the dialog when Confirm is pressed. With no pick it shows a
 * toast and keeps the dialog open. Otherwise it closes the dialog. It sends choosePromotion, after
 * updating the holder's field, only when the holder already had a promotion with a different
 * promotionId.
 */
package com.pritavel.shop.cart.ui;

import android.content.DialogInterface;

import com.pritavel.shop.R;
import app.device.DeviceUtils;

class PromotionConfirmListener implements DialogInterface.OnClickListener {
    final CartItemPromotionHolder outer;
    final CartItemPromotionHolder.PromotionListAdapter holder;

    PromotionConfirmListener(CartItemPromotionHolder outer, CartItemPromotionHolder.PromotionListAdapter holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (holder.selectedPromotion == null) {
            DeviceUtils.showToastRes(R.string.choose_promotion_please);
        } else {
            if (outer.selectedPromotion != null
                    && !outer.selectedPromotion.promotionId.equals(holder.selectedPromotion.promotionId)) {//修改当前的优惠
                outer.selectedPromotion = holder.selectedPromotion;
                CartItemPromotionHolder.choosePromotion(outer, holder.selectedPromotion);
            }
            dialog.dismiss();
        }
    }
}
