/*
 * Receives the result of the login request that LoginFragment starts. On success it hands the user
 * to LoginFragment.onLoginSuccess, and each finished request re-enables the login button and
 * dismisses the loading dialog.
 */
package com.pritavel.shop.activities.account.register.fragment;

import app.device.DeviceUtils;

import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.dto.UserInfo;
import com.pritavel.shop.basemodule.activity.BaseActivity;

import app.shared.common.chat.launcher.ChatLauncher;

class LoginFragmentUserCallback extends ApiBaseDelegate {

    final LoginFragment fragment;

    LoginFragmentUserCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNetworkFailure(Throwable throwable) {
        // A network failure only shows a toast. Restoring the screen is left to onRequestFinish.
        DeviceUtils.showToastRes(R.string.netwrok_error_hint);
    }

    @Override
    public void onRequestFinish() {
        // The button is made clickable on every finish, even if afterTextChanged had disabled it
        // because a field was empty.
        fragment.loginButton.setClickable(true);
        // The host can be null, and it is cast to BaseActivity, the same type LoginFragment cast
        // it to when it showed the loading dialog.
        if (!(fragment.hostActivity == null)) {
            ((BaseActivity) fragment.hostActivity).dismissLoadingDialog();
        }
    }

    @Override
    public void onRequestSuccess(Object model) {
        UserInfo userInfo = (UserInfo) model;
        // Login completes only when a user object is present. Chat hears of the login after
        // onLoginSuccess, so the current user is already stored.
        if (userInfo != null && userInfo.getUser() != null) {
            LoginFragment.onLoginSuccess(fragment, userInfo.getUser());
            ChatLauncher.onLogin();
        }
    }

}
