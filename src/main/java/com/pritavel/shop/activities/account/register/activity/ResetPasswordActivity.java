/*
 * First step of a password reset: it collects the account's mobile number and moves on to the code
 * screen. sendResetVerify shows the loading dialog and requests a reset code for the mobile field,
 * and ResetPasswordApiDelegate takes the reply. openMobileVerify starts ResetPasswordMobleActivity
 * with that number under request code 10011. A RESULT_OK from that screen, or any new intent
 * delivered to this one, closes this screen.
 */
package com.pritavel.shop.activities.account.register.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;

import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.UserApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.uiwidget.MYDeleteEditText;

import app.device.DeviceUtils;

public class ResetPasswordActivity extends BaseActivity {
    MYDeleteEditText accountInput;

    /**
     * Number used by both static steps. It must be set before either one runs, because neither of
     * them reads the input field.
     */
    String mobile;

    private Button nextButton;


    static void sendResetVerify(final ResetPasswordActivity activity) {
        activity.showLoadingDialog();
        String mobile = activity.mobile;
        UserApi.requsetResetVerify(mobile, new ResetPasswordApiDelegate(activity));
    }

    static void openMobileVerify(ResetPasswordActivity activity) {
        String str = activity.mobile;
        Intent intent = new Intent(activity, ResetPasswordMobleActivity.class);
        intent.putExtra("mobile", str);
        activity.startActivityForResult(intent, 10011);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_reset_password);
        setupHeader();
        this.accountInput = (MYDeleteEditText) findViewById(R.id.account);
        this.accountInput.setLabelName(R.string.account);
        this.accountInput.setHideText(R.string.mobile);
        // The phone input type brings up the phone keypad for the account field.
        this.accountInput.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        this.accountInput.bindClearWatcher(true, false);
        this.nextButton = (Button) findViewById(R.id.btn_reg_next);
        // Clicks on the next button are handled by ResetPasswordClickListener, which is given this
        // activity.
        this.nextButton.setOnClickListener(new ResetPasswordClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a RESULT_OK on request 10011 closes this screen. Cancelling the code screen returns
        // the user here with the number still entered.
        if (resultCode == Activity.RESULT_OK && requestCode == 10011) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard using the next button's window.
        DeviceUtils.hideKeyboard(this, this.nextButton);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs 200 ms after resume rather than immediately, and shows the keyboard for whichever
        // view has focus at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DeviceUtils.showKeyboard(ResetPasswordActivity.this.getApplicationContext(), ResetPasswordActivity.this.getCurrentFocus());
            }
        }, 200);
    }

    @Override
    public void setupHeader() {
        super.setupHeader();
        // commonHeader comes from BaseActivity and may be null, in which case the header is left
        // untouched. Otherwise the right side is hidden and the left side simply closes the
        // screen.
        if (this.commonHeader != null) {
            this.commonHeader.getRightContainer().setVisibility(View.GONE);
            this.commonHeader.getTitleTextView().setText(R.string.reset_pwd);
            this.commonHeader.getLeftContainer().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResetPasswordActivity.this.finish();
                }
            });
        }
    }
}
