/*
 * Second step of a password reset: the user enters the SMS code and a new password for the number
 * passed in the "mobile" extra. A countdown starts in onCreate and runs through
 * ResetPasswordMobileCountdownTask on countdownTimer. The resend link requests a new code through
 * UserApi. The next button stays inactive until both fields have text, then checks the password
 * and submits the reset. Back, whether from the key or the header button, opens the retry dialog
 * instead of leaving.
 */
package com.pritavel.shop.activities.account.register.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.UserApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.uiwidget.MYDeleteEditText;
import com.pritavel.shop.account.dialog.AccountDialogs;

import app.device.DeviceUtils;

import java.util.Timer;

public class ResetPasswordMobleActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * Seconds left in the resend countdown, starting at 60.
     */
    int countdownSeconds = 60;
    /**
     * Replaced with a new instance on each start, because a cancelled java.util.Timer cannot
     * schedule any more tasks.
     */
    Timer countdownTimer;
    LinearLayout countdownLayout;
    TextView countdownText;
    TextView resendText;
    private MYDeleteEditText verifyCodeInput;
    private MYDeleteEditText newPasswordInput;
    private EditText verifyEditText;
    private View newPasswordLayout;
    private Button nextButton;
    private String mobile;

    /**
     * Cancels any running timer first so that only one countdown ticks. The first tick comes one
     * second after scheduling and then one every second.
     */
    static void startCountdown(ResetPasswordMobleActivity activity) {
        if (activity.countdownTimer != null) {
            activity.countdownTimer.cancel();
        }
        activity.countdownTimer = new Timer();
        ResetPasswordMobileCountdownTask countdownTask = new ResetPasswordMobileCountdownTask(activity);
        activity.countdownTimer.schedule(countdownTask, 1000, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reg_next:
                if (this.newPasswordInput.getContent().length() < 6 || this.newPasswordInput.getContent().length() > 14) {
                    DeviceUtils.showToastRes(R.string.password_length_tip_e);
                    return;
                } else if (this.newPasswordInput.getContent().matches("^[\\u4e00-\\u9fa5]+$")) {
                    DeviceUtils.showToastRes(R.string.password_empty_chinese);
                    return;
                } else {
                    // The loading dialog goes up before the request, and
                    // ResetPasswordMobileApiDelegate receives the reply.
                    showLoadingDialogWithMessage(getString(R.string.loading_phone_check), true);
                    UserApi.requestResetPassWord(this.mobile,
                            this.verifyCodeInput.getContent(),
                            this.newPasswordInput.getContent(),
                            new ResetPasswordMobileApiDelegate(this));
                    return;
                }
            case R.id.new_verify:
                // Disabled before the request so the link cannot be tapped twice while a request
                // is running.
                this.resendText.setEnabled(false);
                String mobile = this.mobile;
                showLoadingDialogWithMessage(getString(R.string.loading_phone_check), true);
                UserApi.requsetResetVerify(mobile, new ResetPasswordMobileSendApiDelegate(this));
                return;
            case R.id.header_left_btn:
                // The header back button behaves like the back key and opens the retry dialog.
                AccountDialogs.showRetryDialog(this);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before the content view
        // is set.
        requestWindowFeature(1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_input_verifycode);
        this.mobile = getIntent().getStringExtra("mobile");
        this.verifyCodeInput = (MYDeleteEditText) findViewById(R.id.verify_code);
        this.verifyCodeInput.setLabelName(R.string.verifytexts);
        this.verifyCodeInput.setHideText(R.string.verify_text);
        this.verifyCodeInput.bindClearWatcher(true, false);
        this.verifyEditText = this.verifyCodeInput.getEditText();
        this.verifyEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        this.verifyEditText.addTextChangedListener(this);
        this.countdownText = (TextView) findViewById(R.id.countdown);
        this.countdownLayout = (LinearLayout) findViewById(R.id.time_countdown);
        this.resendText = (TextView) findViewById(R.id.new_verify);
        // Resend and next both start disabled. On this screen only next is enabled again, in
        // afterTextChanged.
        this.resendText.setEnabled(false);
        this.resendText.setOnClickListener(this);
        this.nextButton = (Button) findViewById(R.id.btn_reg_next);
        this.nextButton.setEnabled(false);
        this.nextButton.setOnClickListener(this);
        this.newPasswordLayout = findViewById(R.id.resetNewPwd);
        // The layout's new-password row is made visible here, and this one watcher is attached to
        // both fields.
        this.newPasswordLayout.setVisibility(View.VISIBLE);
        this.newPasswordInput = (MYDeleteEditText) findViewById(R.id.newpassword);
        this.newPasswordInput = (MYDeleteEditText) findViewById(R.id.newpassword);
        this.newPasswordInput.setLabelName(R.string.newpwd);
        this.newPasswordInput.setHideText(R.string.pwdhint);
        this.newPasswordInput.bindClearWatcher(true, true);
        this.newPasswordInput.getEditText().addTextChangedListener(this);
        findViewById(R.id.ll_register);
        setupHeader();
        // Starts the countdown directly rather than through startCountdown, since the timer field
        // is still null at this point.
        this.countdownTimer = new Timer();
        ResetPasswordMobileCountdownTask countdownTask = new ResetPasswordMobileCountdownTask(this);
        this.countdownTimer.schedule(countdownTask, 1000, 1000);
    }

    @Override
    @SuppressLint({"NewApi"})
    public void afterTextChanged(Editable s) {
        // Both fields share this watcher, so it checks both contents. If either is empty, the
        // button becomes unclickable with the inactive background. Once both have text it becomes
        // clickable and enabled, and emptying a field later only removes its clickability.
        if (this.verifyCodeInput.getContent().length() <= 0 || this.newPasswordInput.getContent().length() <= 0) {
            this.nextButton.setClickable(false);
            this.nextButton.setBackgroundResource(R.drawable.login_btn_no_press);
            return;
        }
        this.nextButton.setClickable(true);
        this.nextButton.setEnabled(true);
        this.nextButton.setBackgroundResource(R.drawable.login_next_btn);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so the timer thread does not keep running after the screen is gone.
        this.countdownTimer.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The retry dialog is shown, and the key is consumed here instead of being passed on to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AccountDialogs.showRetryDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null check guards this callback, which fires 200 ms later. Focus then moves
                // to the code field and the keyboard opens for it.
                if (ResetPasswordMobleActivity.this.verifyEditText != null) {
                    ResetPasswordMobleActivity.this.verifyEditText.requestFocus();
                    DeviceUtils.showKeyboard(ResetPasswordMobleActivity.this, ResetPasswordMobleActivity.this.verifyEditText);
                }
            }
        }, 200);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void setupHeader() {
        super.setupHeader();
        this.commonHeader.getTitleTextView().setText(getString(R.string.reset_pwd));
        this.commonHeader.getLeftButton().setOnClickListener(this);
    }
}
