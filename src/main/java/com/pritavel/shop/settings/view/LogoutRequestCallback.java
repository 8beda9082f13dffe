/*
 * Handles the server's reply to a logout request sent by SettingsView.logout.
 */
package com.pritavel.shop.settings.view;

import android.content.DialogInterface;

import cn.xiaoneng.uiapi.Ntalker;

import com.pritavel.shop.activities.common.activity.HomeTab;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.basemodule.router.ActivityNavigator;

class LogoutRequestCallback extends ApiBaseDelegate {
    final DialogInterface dialog;
    final SettingsView settings;

    LogoutRequestCallback(SettingsView mSettingsView, DialogInterface dialog) {
        super();
        settings = mSettingsView;
        this.dialog = dialog;
    }

    @Override
    public void onRequestSuccess(Object result) {
        // On success the confirm dialog closes, local user data is cleared, the Me tab opens and
        // settings finishes; the chat client logs out only if it has an instance.
        dialog.dismiss();
        CurrentUserApi.clearDataOnLogout();
        ActivityNavigator.openHomeTab(settings.act, HomeTab.Me);
        settings.act.finish();
        if (Ntalker.getBaseInstance() != null)
            Ntalker.getBaseInstance().logout();
    }

    @Override
    public void onRequestFinish() {
        // Resets the guard so a later logout can be sent again.
        settings.logingOut = false;
    }
}
