/*
 * Callback for the cart-area request made after saving: only on success is the caller's intent
 * handed to ActivityNavigator.finishWithResult, and otherwise the activity stays open.
 */
package com.pritavel.shop.activities.account.address.activity;

import android.content.Intent;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;

/**
 * Result of making the saved address the cart's delivery area: the address goes back to the cart.
 */
class SwitchAreaDelegate extends ApiBaseDelegate<BaseDTO> {
    final AddressActivity activity;
    /**
     * The result data built by the caller, passed on unchanged.
     */
    final Intent intent;

    SwitchAreaDelegate(AddressActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onRequestSuccess(BaseDTO dto) {
        ActivityNavigator.finishWithResult(activity, intent);
    }

    @Override
    public void onRequestFinish() {
    }
}
