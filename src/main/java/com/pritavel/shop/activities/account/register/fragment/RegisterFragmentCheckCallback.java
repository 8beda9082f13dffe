/*
 * Receives the result of the mobile-number check that RegisterFragment sends. A success opens the
 * verify dialog, error codes 401 and 403 go to RegisterFragment.handleCheckError, and each
 * finished request re-enables the next button and dismisses the loading dialog.
 */
package com.pritavel.shop.activities.account.register.fragment;

import app.device.DeviceUtils;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.R;
import com.pritavel.shop.account.dialog.AccountDialogs;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.basemodule.activity.BaseActivity;

class RegisterFragmentCheckCallback extends ApiBaseDelegate {

    final RegisterFragment fragment;

    RegisterFragmentCheckCallback(RegisterFragment registerFragmentLogic) {
        this.fragment = registerFragmentLogic;
    }

    @Override
    protected boolean needShowDialog(int errorCode) {
        // Only codes 401 and 403 return true. These are the two codes that handleCheckError acts
        // on.
        return errorCode == 401 || errorCode == 403;
    }

    @Override
    public void onNetworkFailure(Throwable throwable) {
        DeviceUtils.showToastRes(R.string.netwrok_error_hint);
    }

    @Override
    public void onRequestError(BaseDTO baseDTO) {
        // A null DTO is skipped, so no dialog appears without an error code.
        if (baseDTO != null) {
            RegisterFragment.handleCheckError(fragment, baseDTO.code);
        }
    }

    @Override
    public void onRequestFinish() {
        // This undoes the setClickable(false) done in RegisterFragment.onClick before the request.
        fragment.nextButton.setClickable(true);
        if (!(fragment.hostActivity == null)) {
            ((BaseActivity) fragment.hostActivity).dismissLoadingDialog();
        }
    }

    @Override
    public void onRequestSuccess(Object model) {
        // The phone number is read from the input field when the response arrives.
        AccountDialogs.showVerifyDialog(fragment.hostActivity, fragment.phoneInput.getContent());
    }
}
