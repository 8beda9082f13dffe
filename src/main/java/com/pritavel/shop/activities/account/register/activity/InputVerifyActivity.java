/*
 * The second registration step: the user enters a 4-character verification code sent to a mobile
 * number read from the moblieNub extra, while a countdown holds back the resend link. A
 * java.util.Timer runs InputVerifyCountdownTask every second, and the task gets the activity,
 * whose countdownSeconds, countdownText and resendView fields it can reach. The next button sends
 * the code to UserApi.requsetCheckVerifyCode with InputVerifyDelegate. Resend calls
 * UserApi.requsetUserifvalidmobile with InputVerifyApiDelegate, and handleVerifyError maps result
 * codes to dialogs.
 */
package com.pritavel.shop.activities.account.register.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.DeviceUtils;
import com.pritavel.shop.R;
import com.pritavel.shop.account.dialog.AccountDialogs;
import com.pritavel.shop.api.descriptions.UserApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.uiwidget.MYDeleteEditText;

import java.util.Timer;

public class InputVerifyActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    TextView countdownText;
    MYDeleteEditText codeInput;
    /**
     * Replaced by a new Timer on each resend; onDestroy cancels the one the field holds at that
     * time.
     */
    Timer timer;
    private EditText codeEdit;
    TextView resendView;
    Button nextButton;
    String mobile;
    LinearLayout countdownContainer;
    /**
     * Reset to 60 on each resend, matching the "60" written to countdownText then.
     */
    int countdownSeconds = 60;

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.new_verify:
                // Shows the countdown again, greys and disables resend, and starts a fresh timer
                // before requesting a new code.
                countdownContainer.setVisibility(View.VISIBLE);
                countdownText.setText("60");
                resendView.setTextColor(getResources().getColor(R.color.color_3));
                countdownSeconds = 60;
                timer = new Timer();
                // The first tick comes after 1000 ms, then one every 1000 ms.
                timer.schedule(new InputVerifyCountdownTask(InputVerifyActivity.this), 1000L, 1000L);
                this.resendView.setEnabled(false);
                String str = this.mobile;
                showLoadingDialog();
                UserApi.requsetUserifvalidmobile(str, new InputVerifyApiDelegate(InputVerifyActivity.this));
                return;
            case R.id.btn_reg_next:
                // The emptiness test trims but the length test does not: "12 " passes the first
                // test and fails the second with verify_text_tip, while "1234" is sent.
                if (this.codeInput.getContent().trim().length() == 0) {
                    DeviceUtils.showToastRes(R.string.input_verify_empty);
                    return;
                }
                if (this.codeInput.getContent().length() != 4) {
                    DeviceUtils.showToastRes(R.string.verify_text_tip);
                    return;
                }
                nextButton.setClickable(false);
                showLoadingDialog();
                UserApi.requsetCheckVerifyCode(mobile, this.codeInput.getContent(), new InputVerifyDelegate(InputVerifyActivity.this));
                break;
            case R.id.header_left_btn:
                AccountDialogs.showRetryDialog(InputVerifyActivity.this);
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        // 1 is Window.FEATURE_NO_TITLE; window features must be requested before setContentView.
        requestWindowFeature(1);
        super.onCreate(paramBundle);
        getWindow().setSoftInputMode(4);
        setContentView(R.layout.activity_account_input_verifycode);
        this.mobile = getIntent().getStringExtra("moblieNub");
        this.codeInput = ((MYDeleteEditText) findViewById(R.id.verify_code));
        this.codeInput.setLabelName(R.string.verifytexts);
        this.codeInput.setHideText(R.string.verify_text);
        this.codeInput.bindClearWatcher(true, false);
        this.codeEdit = this.codeInput.getEditText();
        // 3 is InputType.TYPE_CLASS_PHONE, which gives a phone-style keypad.
        this.codeEdit.setInputType(3);
        this.codeEdit.addTextChangedListener(this);
        this.countdownText = ((TextView) findViewById(R.id.countdown));
        countdownContainer = (LinearLayout) findViewById(R.id.time_countdown);
        this.resendView = ((TextView) findViewById(R.id.new_verify));
        // Resend starts disabled while the first countdown, scheduled at the end of onCreate,
        // runs.
        this.resendView.setEnabled(false);
        this.resendView.setOnClickListener(this);
        this.nextButton = ((Button) findViewById(R.id.btn_reg_next));
        this.nextButton.setOnClickListener(this);
        setupHeader();
        timer = new Timer();
        this.timer.schedule(new InputVerifyCountdownTask(InputVerifyActivity.this), 1000L, 1000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timer.cancel drops the scheduled countdown task, so no more ticks run after the activity
        // is gone.
        this.timer.cancel();
    }

    @Override
    public void setupHeader() {
        super.setupHeader();
        this.commonHeader.getTitleTextView().setText(getString(R.string.input_verify));
        this.commonHeader.getLeftButton().setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AccountDialogs.showRetryDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
        // Exactly 4 characters enable the button; any other length only switches the background
        // back to the inactive look.
        if (this.codeInput.getContent().length() == 4) {
            nextButton.setClickable(true);
            nextButton.setEnabled(true);
            nextButton.setBackgroundResource(R.drawable.login_next_btn);
            return;
        }
        this.nextButton.setBackgroundResource(R.drawable.login_btn_no_press);
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    /**
     * 401 opens showPhoneNoUseDialog with a null second argument, and 403 opens showOutDialog with
     * 1; any other code is ignored.
     */
    static void handleVerifyError(InputVerifyActivity activity, int resultCode) {
        switch (resultCode) {
            case 401:
                AccountDialogs.showPhoneNoUseDialog(activity, null);
                break;
            case 403:
                AccountDialogs.showOutDialog(activity, 1);
                break;
            default:
                break;
        }
    }
}
