/*
 * Callback for the order-address request: success calls AddressActivity.finishWithAddress, and
 * onRequestFinish re-enables the header's save button and hides the loading dialog.
 */
package com.pritavel.shop.activities.account.address.activity;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;

/**
 * Result of changing an order's address: on success the address goes back to the caller.
 */
class SubmitDelegate extends ApiBaseDelegate<BaseDTO> {
    final AddressActivity activity;

    SubmitDelegate(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(BaseDTO dto) {
        AddressActivity.finishWithAddress(activity);
    }

    @Override
    public void onRequestFinish() {
        // The save button is made clickable again here, so a failed request can be retried.
        activity.commonHeader.getRightButton().setClickable(true);
        activity.dismissLoadingDialog();
    }
}
