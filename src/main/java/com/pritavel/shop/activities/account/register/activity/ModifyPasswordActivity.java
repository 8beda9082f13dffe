/*
 * Changes a password: the user enters the old and the new one. onCreate looks up the header and
 * both fields before calling setupHeader, which needs commonHeader and puts a save action on the
 * header's right button. submitPasswordChange trims both inputs and runs its checks in order. It
 * either shows a toast for the first failing check, or disables save and calls
 * UserInfoApi.requestModifyPassword with ModifyPasswordApiDelegate.
 */
package com.pritavel.shop.activities.account.register.activity;

import android.os.Bundle;
import android.view.View;

import app.device.DeviceUtils;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.UserInfoApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.uiwidget.MYDeleteEditText;
import com.pritavel.shop.modules.widget.CommonHeader;

public class ModifyPasswordActivity extends BaseActivity {

    private MYDeleteEditText oldPasswordInput;
    private MYDeleteEditText newPasswordInput;
    private String newPassword;
    private String oldPassword;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        getWindow().setSoftInputMode(4);
        setContentView(R.layout.activity_account_modify_password);
        // commonHeader is assigned here, before setupHeader, which reads it and does not call
        // super.setupHeader().
        this.commonHeader = ((CommonHeader) findViewById(R.id.commonHeader));
        this.oldPasswordInput = ((MYDeleteEditText) findViewById(R.id.oldpassword));
        this.oldPasswordInput.setLabelName(R.string.oldpwd);
        this.oldPasswordInput.setHideText(R.string.oldpwdhint);
        this.oldPasswordInput.bindClearWatcher(true, false);
        this.oldPasswordInput.getEditText().setInputType(129);
        this.newPasswordInput = ((MYDeleteEditText) findViewById(R.id.newpassword));
        this.newPasswordInput.setLabelName(R.string.newpwd);
        this.newPasswordInput.setHideText(R.string.pwdhint);
        this.newPasswordInput.getEditText().setInputType(129);
        this.newPasswordInput.bindClearWatcher(true, true);
        this.newPasswordInput.showHideButton();
        setupHeader();
    }

    @Override
    public void setupHeader() {
        this.commonHeader.getTitleTextView().setText(R.string.modifypassword);
        this.commonHeader.getRightButton().setText(R.string.save);
        this.commonHeader.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                submitPasswordChange(ModifyPasswordActivity.this);
            }
        });
    }

    static void submitPasswordChange(ModifyPasswordActivity activity) {
        // needHit stays true only if every check passes; the first failing check sets msgId and
        // skips the rest.
        boolean needHit = true;
        int msgId = 0;
        activity.newPassword = activity.newPasswordInput.getContent().trim();
        activity.oldPassword = activity.oldPasswordInput.getContent().trim();
        if (activity.oldPassword.length() == 0) {
            msgId = R.string.oldpassword_empty;
            needHit = false;
        } else if (activity.newPassword.length() == 0) {
            msgId = R.string.newpassword_empty;
            needHit = false;
        } else if (activity.oldPassword.matches("^[\\u4e00-\\u9fa5]+$")) {
            msgId = R.string.oldpassword_empty_chinese;
            needHit = false;
        } else if (activity.newPassword.matches("^[\\u4e00-\\u9fa5]+$")) {
            msgId = R.string.newpassword_empty_chinese;
            needHit = false;
        } else if ((activity.newPassword.length() < 6) || (activity.newPassword.length() > 14)
                || (activity.oldPassword.length() < 6) || (activity.oldPassword.length() > 14)) {
            msgId = R.string.password_length_tip;
            needHit = false;
        } else if ((activity.oldPassword.equals(activity.newPassword) || activity.oldPassword == activity.newPassword)) {
            msgId = R.string.password_yy;
            needHit = false;
        }
        if (!needHit) {
            DeviceUtils.showToastRes(msgId);
            return;
        }
        String str1 = activity.oldPassword;
        String str2 = activity.newPassword;
        // Save is disabled before sending so it cannot be tapped twice while the request runs.
        activity.commonHeader.getRightButton().setEnabled(false);
        activity.showLoadingDialog();
        UserInfoApi.requestModifyPassword(str1, str2, new ModifyPasswordApiDelegate(activity));
    }
}
