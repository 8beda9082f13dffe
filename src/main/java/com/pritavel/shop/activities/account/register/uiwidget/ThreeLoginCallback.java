/*
 * Handles the server reply to a third-party login request started by ThreeLoginView. For a bound
 * account, the returned user becomes the current user, the login flag is stored and the login
 * screen is launched. An unbound account is sent to the bind-account screen with the same
 * parameters. The loading dialog shown by the view is closed when the request finishes, which
 * requires the view's context to be a BaseActivity.
 */
package com.pritavel.shop.activities.account.register.uiwidget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.model.account.ThreeLoginParameters;
import com.pritavel.pet.model.account.ThreeLoginUserInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.register.activity.BindAccountActivity;
import com.pritavel.shop.activities.account.register.activity.LoginActivity;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.api.dto.account.ThreeLoginDto;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.data.setup.AppPreferences;
import com.pritavel.shop.modules.supetsrouter.uinav.UINav;

import app.shared.common.chat.launcher.ChatLauncher;
import app.device.DeviceUtils;

class ThreeLoginCallback extends ApiBaseDelegate {

    final ThreeLoginView        view;
    final ThreeLoginParameters  parameters;

    ThreeLoginCallback(ThreeLoginView view, ThreeLoginParameters parameters) {
        this.view = view;
        this.parameters = parameters;
    }

    @Override
    public void onNetworkFailure(Throwable error) {
        DeviceUtils.showToastRes(R.string.netwrok_error_hint);
    }

    @Override
    public void onRequestFinish() {
        ((BaseActivity) view.getContext()).dismissLoadingDialog();
    }

    @Override
    public void onRequestSuccess(Object result) {
        // A null content changes nothing beyond the dialog being closed in onRequestFinish. A
        // bound reply without user info is likewise ignored.
        ThreeLoginUserInfo info = ((ThreeLoginDto) result).content;
        if (info != null) {
            if (info.is_binded) {
                MYUser loginInfo = info.user_info;
                if (loginInfo != null) {
                    CurrentUserApi.setCurrentUser(loginInfo);  // 自动登录
                    AppPreferences.setIsLogin(1);
                    LoginActivity.launch(view.getContext());
                    ChatLauncher.onLogin();
                }
            } else {
                Context context = view.getContext();
                Intent intent = new Intent(context, BindAccountActivity.class);
                Bundle bundle = new Bundle();
                // The parameters travel under the key "ThreeLoginParameters", so the bind screen
                // must read that same key.
                bundle.putSerializable("ThreeLoginParameters", parameters); // 绑定帐号
                intent.putExtras(bundle);
                UINav.pushStandard(context, intent);
            }
        }
    }

}
