/*
 * Used as the delegate of one cart row's delete request and holds the row's CartProductItemView to
 * reach its cartListener. On success the listener's onCartChanged reloads the cart; on error only
 * a toast is shown and the row is left as it was.
 */
package com.pritavel.shop.cart.ui;

import android.text.TextUtils;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.shoppcart.fragment.ShoppingCartListViewFragment;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import app.device.DeviceUtils;

/**
 * Handles the result of deleting one cart row; on success the whole cart is reloaded.
 */
class CartRowDeleteCallback extends ApiBaseDelegate {
    /**
     * Its cartListener may be null, and then a successful delete changes nothing on screen.
     */
    final CartProductItemView owner;

    CartRowDeleteCallback(CartProductItemView cartProductItemView) {
        owner = cartProductItemView;
    }

    @Override
    public void onRequestSuccess(Object object) {
        // The listener must be the ShoppingCartListViewFragment, or the cast throws.
        if (owner.cartListener != null) {
            ((ShoppingCartListViewFragment)owner.cartListener).onCartChanged(true, true);
        }
    }

    @Override
    public void onRequestError(BaseDTO object) {
        // The server's alert text comes first; without a body or alert a generic delete-failure
        // toast is shown.
        if (object != null) {
            final String alert = object.alert;
            if (!TextUtils.isEmpty(alert)) {
                // The server's alert text is shown as it is; delete_fail is used only when the
                // error body or its alert is missing.
                DeviceUtils.showToast(alert);
            } else {
                DeviceUtils.showToastRes(R.string.delete_fail);
            }
        } else {
            DeviceUtils.showToastRes(R.string.delete_fail);
        }
    }

    @Override
    public void onRequestFinish() {

    }
}
