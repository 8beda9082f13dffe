/*
 * Checks a nickname entered in a TokenInputDialog before copying it onto the user being edited.
 */
package com.pritavel.shop.activities.account.register.activity;

import android.app.Dialog;

import app.device.DeviceUtils;

import com.pritavel.shop.R;
import com.pritavel.shop.account.dialog.TokenInputDialog;

class ModifyUserInfoNicknameListener implements TokenInputDialog.InputConfirmListener {

    final ModifyUserInfoActivity activity;

    ModifyUserInfoNicknameListener(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String value, Dialog dialog) {
        // Lengths 2 to 10 inclusive are accepted: "Al" passes and an 11-character name fails. On
        // failure the dialog stays open so the user can correct the text.
        if (value.length() >= 2 && value.length() <= 10) {
            activity.user.nickname = value;
            activity.nameItem.setVaule(value);
            dialog.dismiss();
        } else {
            DeviceUtils.showToastRes(R.string.modifyuserinfo_check_init_2_10);
        }
    }

}
