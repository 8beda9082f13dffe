/*
 * Handles the reply to a promotion change. Success reloads the cart only when the reply is a
 * BaseDTO with code 200 and a listener is set. An error with a result shows its alert in a dialog
 * that cannot be cancelled, and the dialog's confirm button reloads the cart before closing. An
 * error without a result shows nothing.
 */
package com.pritavel.shop.cart.ui;

import android.content.DialogInterface;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.shoppcart.fragment.ShoppingCartListViewFragment;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.basemodule.dialog.OptionDialog;

class PromotionChooseCallback extends ApiBaseDelegate {
    final CartItemPromotionHolder outer;

    @Override
    public void onRequestFinish() {
    }

    PromotionChooseCallback(CartItemPromotionHolder outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void onRequestSuccess(Object in) {
        // in must be a BaseDTO or null; any other type fails this cast.
        BaseDTO resultDto = (BaseDTO) in;
        if (resultDto != null && resultDto.code == 200 && outer.promotionChangeListener != null) {//修改成功更新UI
            final ShoppingCartListViewFragment cartFragment = (ShoppingCartListViewFragment) outer.promotionChangeListener;
            cartFragment.onCartChanged(true, true);
        }
    }

    @Override
    public void onRequestError(BaseDTO resultDto) {
        if (resultDto != null) {
            String message = resultDto.alert;
            OptionDialog dialog = new OptionDialog(outer.context, R.string.alert_title);
            dialog.setMessage(message);
            // Both ways of cancelling are off, so only the confirm button closes the dialog and
            // triggers the reload.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setSingleButtonRes(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (outer.promotionChangeListener != null) {
                        final ShoppingCartListViewFragment cartFragment = (ShoppingCartListViewFragment) outer.promotionChangeListener;
                        cartFragment.onCartChanged(true, true);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
