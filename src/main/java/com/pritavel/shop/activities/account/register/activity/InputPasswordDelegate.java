/*
 * Completes registration once the password request succeeds. It stores the returned user as
 * current, records the login state and mobile number, and opens the login and
 * business-authentication screens. On finish it makes the next button clickable again and hides
 * the loading dialog.
 */
package com.pritavel.shop.activities.account.register.activity;

import android.content.Intent;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.authen.activity.BusinessAuthenActivity;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.api.dto.UserInfo;
import com.pritavel.shop.data.setup.AppPreferences;
import com.pritavel.shop.account.dialog.AccountDialogs;

import app.shared.common.chat.launcher.ChatLauncher;
import app.device.DeviceUtils;

class InputPasswordDelegate extends ApiBaseDelegate {
    final InputPasswordActivity activity;

    InputPasswordDelegate(InputPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(Object object) {
        // The result must be a non-null UserInfo. A null object makes getUser throw a
        // NullPointerException before any state is written.
        CurrentUserApi.setCurrentUser(((UserInfo) object).getUser());
        AppPreferences.setIsLogin(1);
        // The mobile number entered during registration is saved as the latest login account.
        AppPreferences.setLatestLoginAccount(this.activity.mobile);
        LoginActivity.launch(this.activity);
        ChatLauncher.onLogin();
        this.activity.startActivity(new Intent(this.activity, BusinessAuthenActivity.class));
    }

    @Override
    public void onRequestFinish() {
        this.activity.nextButton.setClickable(true);
        this.activity.dismissLoadingDialog();
    }

    @Override
    protected boolean needShowDialog(int statusCode) {
        // Only 401 asks the base delegate for its dialog. A 401 also opens AccountDialogs' error
        // dialog in onRequestError, and other codes get no handling in this class.
        return statusCode == 401;
    }

    @Override
    public void onNetworkFailure(Throwable throwable) {
        DeviceUtils.showToastRes(R.string.netwrok_error_hint);
    }

    @Override
    public void onRequestError(BaseDTO baseDTO) {
        if (baseDTO != null) {
            int code = baseDTO.code;
            if (code == 401) {
                AccountDialogs.showErrorDialog(this.activity, null);
            }
        }
    }
}
