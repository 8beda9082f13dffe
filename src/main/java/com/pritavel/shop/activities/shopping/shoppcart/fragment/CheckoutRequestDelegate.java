/*
 * Handles the checkout request started from the cart list fragment. A success with non-null
 * content opens the checkout screen with the checkout type given at construction. An error
 * response is shown in an alert whose button reloads the cart. The loading dialog is closed when
 * the request finishes. Every callback does nothing once the fragment has lost its activity.
 */
package com.pritavel.shop.activities.shopping.shoppcart.fragment;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.shoppcart.CheckOutType;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.dto.shoppcart.OrderCheckoutInfo;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.router.ActivityNavigator;

import app.device.DeviceUtils;

class CheckoutRequestDelegate extends ApiBaseDelegate {
    final ShoppingCartListViewFragment fragment;
    final CheckOutType checkOutType;

    public void onRequestError( BaseDTO response) {
        if (fragment.getActivity() == null) {
            return;
        }
        // A null error response shows no dialog, so the cart is not reloaded.
        if (response != null) {
            DeviceUtils.showAlertDialog(
                    fragment.getActivity(),
                    response.alert,
                    true,
                    new CartDialogClickListener(fragment)
            );
        }
    }

    public void onRequestFinish() {
        if (fragment.getActivity() == null) {
            return;
        }
        ((BaseActivity) fragment.getActivity()).dismissLoadingDialog();
    }

    public void onRequestSuccess( Object response) {
        OrderCheckoutInfo checkoutInfo = ( OrderCheckoutInfo ) response;
        // A detached fragment, a null body or null content each mean no navigation.
        if (fragment.getActivity() == null
                || checkoutInfo == null
                || checkoutInfo.content == null) {
            return;
        }
        ActivityNavigator.openCheckOut(fragment.getActivity(), checkoutInfo.content, checkOutType);
    }

    /**
     * Returns false so that this delegate's only visible error output is the alert built in
     * onRequestError.
     */
    protected boolean needShowError() {
        return false;
    }

    CheckoutRequestDelegate(ShoppingCartListViewFragment fragment, CheckOutType checkOutType) {
        this.fragment = fragment;
        this.checkOutType = checkOutType;
    }
}
