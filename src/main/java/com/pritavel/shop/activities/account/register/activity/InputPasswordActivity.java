/*
 * The last registration step: it collects a password for a mobile number and verification code
 * that arrive as intent extras. onCreate builds a ReqRegister holding those two values. A click on
 * the next button adds the password and sends the request through UserApi.requestUserRgister, and
 * InputPasswordDelegate handles the reply. afterTextChanged shows whether the length is within
 * 6–14, and the back key or the header's left button opens an error dialog instead of leaving.
 */
package com.pritavel.shop.activities.account.register.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pritavel.pet.model.account.ReqRegister;
import com.pritavel.shop.R;
import com.pritavel.shop.account.dialog.AccountDialogs;
import com.pritavel.shop.api.descriptions.UserApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.uiwidget.MYDeleteEditText;
import app.device.DeviceUtils;

public class InputPasswordActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    public static final int DEFAULT_FLAG = 0;

    private MYDeleteEditText passwordInput;
    private EditText passwordEdit;
    Button nextButton;
    String mobile;
    private String verifyCode;
    private ReqRegister registerRequest;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // 4 is SOFT_INPUT_STATE_VISIBLE, so the keyboard opens with the screen.
        getWindow().setSoftInputMode(4);
        setContentView(R.layout.activity_account_input_pwd);
        this.passwordInput = ((MYDeleteEditText) findViewById(R.id.password));
        this.passwordInput.setLabelName(R.string.pwd);
        this.passwordInput.setHideText(R.string.password_text);
        this.passwordInput.bindClearWatcher(true, true);
        this.passwordInput.showHideButton();
        this.passwordEdit = this.passwordInput.getEditText();
        // 129 masks the input as a text password.
        this.passwordEdit.setInputType(129);
        this.passwordEdit.addTextChangedListener(this);
        this.nextButton = ((Button) findViewById(R.id.btn_reg_next));
        this.nextButton.setOnClickListener(this);
        this.mobile = getIntent().getStringExtra("mobileNub");
        this.verifyCode = getIntent().getStringExtra("verifyCode");
        // Created once per activity; onClick sets its password just before sending, so a later
        // submit reuses the same object with the newest password.
        this.registerRequest = new ReqRegister();
        this.registerRequest.setMobile(this.mobile);
        this.registerRequest.setVerify_code(this.verifyCode);
        setupHeader();
    }

    @Override
    public void setupHeader() {
        super.setupHeader();
        this.commonHeader.getTitleTextView().setText(getString(R.string.setpwd));
        this.commonHeader.getLeftButton().setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AccountDialogs.showErrorDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    @SuppressLint({"NewApi"})
    @Override
    public void afterTextChanged(Editable s) {
        // Outside 6–14 only the background changes to the inactive look, and the button is not
        // disabled here. Inside the range the button is made clickable and enabled: 5 characters
        // give the inactive background, and 6 enable it.
        if ((this.passwordInput.getContent().length() < 6) || (this.passwordInput.getContent().length() > 14)) {
            this.nextButton.setBackgroundResource(R.drawable.login_btn_no_press);
        } else {
            nextButton.setClickable(true);
            nextButton.setEnabled(true);
            this.nextButton.setBackgroundResource(R.drawable.login_next_btn);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public void onClick(View v) {
        // Serves both the next button and the header's left button, since both register this
        // activity as their listener.
        switch (v.getId()) {
            case R.id.btn_reg_next:
                if (passwordInput.getContent().matches("^[\\u4e00-\\u9fa5]+$")) {
                    DeviceUtils.showToastRes(R.string.password_empty_chinese);
                    return;
                }
                // An out-of-range length only shows a warning; the separate range check below is
                // what stops the request. With 15 characters the toast appears and nothing is
                // sent.
                if ((this.passwordInput.getContent().length() < 6) || (this.passwordInput.getContent().length() > 14)) {
                    DeviceUtils.showToastRes(R.string.password_length_tip_e);
                }
                if ((this.passwordInput.getContent().length() >= 6) && (this.passwordInput.getContent().length() <= 14)) {
                    registerRequest.setPassword(this.passwordInput.getContent());
                    // requestdata is the same object as registerRequest, not a copy.
                    final ReqRegister requestdata = registerRequest;
                    // Made unclickable so a second tap cannot submit again while the request runs.
                    nextButton.setClickable(false);
                    showLoadingDialogWithMessage(getResources().getString(R.string.registering), true);
                    UserApi.requestUserRgister(requestdata, new InputPasswordDelegate(this));
                }
                break;
            case R.id.header_left_btn:
                AccountDialogs.showErrorDialog(this);
                break;
            default:
                return;
        }

    }
}
