/*
 * Handles the reply to deleting an invalid cart row. On success it asks the cart fragment to
 * reload with onCartChanged(true, true) when a listener is set. On error it shows the server's
 * alert text, or the delete_fail message when there is no alert.
 */
package com.pritavel.shop.cart.ui;

import android.text.TextUtils;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.shoppcart.fragment.ShoppingCartListViewFragment;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import app.device.DeviceUtils;

class DeleteProductCallback extends ApiBaseDelegate {
    final InvalidCartItemHolder outer;

    @Override
    public void onRequestFinish() {
    }

    DeleteProductCallback(InvalidCartItemHolder outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void onRequestSuccess(Object result) {
        // The listener must be a ShoppingCartListViewFragment, because it is cast before
        // onCartChanged.
        if (outer.promotionChangeListener != null) {
            final ShoppingCartListViewFragment cartFragment = (ShoppingCartListViewFragment) outer.promotionChangeListener;
            cartFragment.onCartChanged(true, true);
        }
    }

    @Override
    public void onRequestError(BaseDTO resultDto) {
        if (resultDto != null && !TextUtils.isEmpty(resultDto.alert)) {
            DeviceUtils.showToast(resultDto.alert);
        } else {
            DeviceUtils.showToastRes(R.string.delete_fail);
        }
    }
}
