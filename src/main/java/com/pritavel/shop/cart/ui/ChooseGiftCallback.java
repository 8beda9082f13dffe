/*
 * Handles the response of the gift request sent by CartPromotionItemView.requestChooseGift. A
 * success with code 200, and any error that carries a body, both lead to a full cart reload
 * through the owner's listener. That listener must be a ShoppingCartListViewFragment, or the cast
 * fails.
 */
package com.pritavel.shop.cart.ui;

import android.content.DialogInterface;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.shoppcart.fragment.ShoppingCartListViewFragment;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.basemodule.dialog.OptionDialog;

class ChooseGiftCallback extends ApiBaseDelegate {
    final CartPromotionItemView owner;

    ChooseGiftCallback(CartPromotionItemView cartPromotionItemView) {
        owner = cartPromotionItemView;
    }

    @Override
    public void onRequestSuccess(Object object) {
        BaseDTO baseDTO = (BaseDTO)object;
        // A success reply with any other code changes nothing.
        if (owner.cartListener != null && baseDTO.code == 200) {
            ((ShoppingCartListViewFragment)owner.cartListener).onCartChanged(true, true);
        }
    }

    @Override
    public void onRequestError(BaseDTO object) {
        if (object != null) {
            final String alert = object.alert;
            OptionDialog dialog = new OptionDialog(owner.context, R.string.alert_title);
            dialog.setMessage(alert);
            // The alert can't be closed by back press or outside touch, so the cart is always
            // reloaded through its button. An error without a body shows nothing.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setSingleButtonRes(R.string.confirm, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (owner.cartListener != null) {
                        ((ShoppingCartListViewFragment)owner.cartListener).onCartChanged(true, true);
                    }
                    dialog.dismiss();
                }

            });
            dialog.show();

        }
    }

    @Override
    public void onRequestFinish() {

    }
}
