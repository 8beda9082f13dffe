/*
 * Receives the result of binding an existing account. A non-null UserInfo opens the success dialog
 * for its user, and the loading dialog is dismissed on finish. Network failures show a toast,
 * while response errors are left to ApiBaseDelegate's own handling.
 */
package com.pritavel.shop.activities.account.register.activity;

import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.dto.UserInfo;

import app.device.DeviceUtils;

class BindOldAccountInfoDelegate extends ApiBaseDelegate {
    final BindOldAccountActivity activity;

    BindOldAccountInfoDelegate(BindOldAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(Object object) {
        UserInfo userInfo = (UserInfo) object;
        if (userInfo != null) {
            BindOldAccountActivity.showBindSuccessDialog(activity, userInfo.getUser());
        }
    }

    @Override
    public void onRequestFinish() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNetworkFailure(Throwable throwable) {
        DeviceUtils.showToastRes(R.string.netwrok_error_hint);
    }
}
