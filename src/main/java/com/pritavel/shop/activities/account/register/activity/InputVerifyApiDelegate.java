/*
 * Receives the results of a request from InputVerifyActivity and turns them into feedback on that
 * screen. A network failure shows a toast, a server error code goes to
 * InputVerifyActivity.handleVerifyError, and the loading dialog is dismissed in onRequestFinish.
 */
package com.pritavel.shop.activities.account.register.activity;

import app.device.DeviceUtils;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;

class InputVerifyApiDelegate extends ApiBaseDelegate {

    final InputVerifyActivity activity;

    InputVerifyApiDelegate(InputVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    protected boolean needShowDialog(int errorCode) {
        // Only codes 401 and 403 return true. These are the error codes that onRequestError below
        // passes on to the activity.
        return errorCode == 401 || errorCode == 403;
    }

    @Override
    public void onNetworkFailure(Throwable throwable) {
        DeviceUtils.showToastRes(R.string.netwrok_error_hint);
    }

    @Override
    public void onRequestError(BaseDTO baseDTO) {
        if (baseDTO != null) {
            // A null DTO is ignored, so no error handling runs when no body came back.
            InputVerifyActivity.handleVerifyError(activity, baseDTO.code);
        }
    }

    @Override
    public void onRequestFinish() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onRequestSuccess(Object model) {
    }
}
