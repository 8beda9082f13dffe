/*
 * Receives the result of the bind-new-account request. A returned UserInfo opens the success
 * dialog for its user. Error responses go to BindNewAccountActivity.handleBindError with their
 * code, and network failures show a toast.
 */
package com.pritavel.shop.activities.account.register.activity;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.dto.UserInfo;

import app.device.DeviceUtils;

class BindNewAccountInfoDelegate extends ApiBaseDelegate {
    final BindNewAccountActivity activity;

    BindNewAccountInfoDelegate(BindNewAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(Object object) {
        UserInfo userInfo = (UserInfo) object;
        // A null result is ignored, so no dialog appears and the screen stays as it is.
        if (userInfo != null) {
            BindNewAccountActivity.showBindSuccessDialog(activity, userInfo.getUser());
        }
    }

    @Override
    public void onRequestFinish() {

    }

    @Override
    protected boolean needShowDialog(int statusCode) {
        // Only status 401 and 403 ask the base delegate to show its dialog.
        return statusCode == 401 || statusCode == 403;
    }


    @Override
    public void onNetworkFailure(Throwable throwable) {
        DeviceUtils.showToastRes(R.string.netwrok_error_hint);
    }

    @Override
    public void onRequestError(BaseDTO baseDTO) {
        if (baseDTO != null) {
            BindNewAccountActivity.handleBindError(activity, baseDTO.code);
        }
    }
}
