/*
 * Handles the save click: AddressActivity.validateForm must pass first, then fromUpdateOrder
 * decides between updating the order's address and saveAddress.
 */
package com.pritavel.shop.activities.account.address.activity;

import android.view.View;

/**
 * The header's save button: once the form is valid, changes an order's address when opened for
 * one, else adds or saves the address.
 */
class SubmitClickListener implements View.OnClickListener {
    final AddressActivity activity;

    SubmitClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An invalid form ends the click with nothing sent.
        if (!AddressActivity.validateForm(activity)) {
            return;
        }
        if (activity.fromUpdateOrder) {
            AddressActivity.updateOrderAddress(activity);
        } else {
            activity.saveAddress();
        }
    }
}
