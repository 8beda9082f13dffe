/*
 * Lets a user from a third-party login create a new account with phone number, verify code and
 * password, and binds it to that login. The phone is first checked through UserApi with
 * BindNewAccountVerifyDelegate. The static helpers below start the resend countdown, show the
 * success dialog, log the user in and handle error codes, each taking the activity as an argument.
 * onClick copies the three trimmed inputs into fields before any branch, so those helpers see the
 * values from the last click.
 */
package com.pritavel.shop.activities.account.register.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.model.account.ThreeLoginParameters;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.api.descriptions.UserApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.dialog.OptionDialog;
import com.pritavel.shop.basemodule.uiwidget.MYDeleteEditText;
import com.pritavel.shop.account.dialog.AccountDialogs;
import com.pritavel.shop.data.setup.AppPreferences;

import app.shared.common.chat.launcher.ChatLauncher;
import app.device.DeviceUtils;

import java.util.Timer;
import java.util.TimerTask;

public class BindNewAccountActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener {
	/**
	 * Third-party login parameters from the intent, sent with the registration and used to label
	 * the success dialog.
	 */
	private ThreeLoginParameters login;
	private EditText et_phone;
	Button request_verifyCode;
	MYDeleteEditText input_verifyCode;
	private MYDeleteEditText input_password;
	private Button btn_bindNewaccount;
	private String phone;
	private String verifyCode;
	private String password;

	@Override
	public void onClick(View v) {
		// Captured on every click; finishBindAndLogin and handleBindError later read phone from
		// here.
		this.phone = et_phone.getText().toString().trim();
		this.verifyCode = input_verifyCode.getContent().trim();
		this.password = input_password.getContent().trim();
		switch (v.getId()) {
		case R.id.request_verifyCode:
			// Any non-empty phone of up to 11 characters is sent for checking; for example, 12
			// digits shows the format tip and an empty field shows the empty tip.
			if (this.phone.trim().length() > 0
					&& this.phone.trim().length() <= 11) {
				String temp = this.phone;
				showLoadingDialog();
				UserApi.requsetUserifvalidmobile(temp,
						new BindNewAccountVerifyDelegate(BindNewAccountActivity.this, temp));
			} else {
				DeviceUtils
						.showToastRes(this.phone.trim().length() == 0 ? R.string.mobile_format_error_empty
								: R.string.mobile_format_error_tip);
			}
			break;
		case R.id.btn_reg_bind:
			
			// A password made only of characters from U+4E00 to U+9FA5 is rejected before the
			// length check; an empty password does not match, since + needs at least one
			// character.
			if (this.password.matches("^[\\u4e00-\\u9fa5]+$")) {
				
				DeviceUtils.showToastRes(R.string.password_empty_chinese);
				return;
			}
			// Lengths 6 to 14 are accepted: for example, abc (3) shows the length tip and sends
			// nothing, while abcdef (6) starts the quick register request.
			if (this.password.length() < 6 || this.password.length() > 14) {
				DeviceUtils.showToastRes(R.string.password_length_tip_e);
			}

			if (this.password.length() >= 6 && this.password.length() <= 14) {
				UserApi.requestQuickRegister(this.phone, this.password,
						this.verifyCode, this.login, new BindNewAccountInfoDelegate(BindNewAccountActivity.this));
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_bind_newaccount);
		setupHeader();
		login = (ThreeLoginParameters) getIntent().getSerializableExtra(
				"ThreeLoginParameters");
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_phone.addTextChangedListener(this);
		et_phone.addTextChangedListener(this);
		request_verifyCode = (Button) findViewById(R.id.request_verifyCode);
		request_verifyCode.setOnClickListener(this);
		input_verifyCode = (MYDeleteEditText) findViewById(R.id.input_verifyCode);
		input_verifyCode.bindClearWatcher(true, false);
		input_verifyCode.setLabelName(R.string.verify_code);
		input_verifyCode.setHideText(R.string.no_request_verify);
		input_verifyCode.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
		input_verifyCode.getEditText().addTextChangedListener(this);
		input_password = (MYDeleteEditText) findViewById(R.id.input_password);
		input_password.bindClearWatcher(true, true);
		input_password.showHideButton();
		input_password.setLabelName(R.string.pwd);
		input_password.setHideText(R.string.bind_new_hide);
		input_password.getEditText().setInputType(
				InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		input_password.getEditText().addTextChangedListener(this);
		btn_bindNewaccount = (Button) findViewById(R.id.btn_reg_bind);
		btn_bindNewaccount.setOnClickListener(this);
		// Disabled until afterTextChanged sees all three fields non-empty.
		btn_bindNewaccount.setEnabled(false);
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		int phone_len;
		int verifyCode_len;
		int password_len;

		String phone = et_phone.getText().toString().trim();

		phone_len = phone.length();

		verifyCode_len = input_verifyCode.getContent().length();
		password_len = input_password.getContent().length();
		if ((phone_len > 0) && (verifyCode_len > 0) && (password_len > 0)) {
			btn_bindNewaccount.setClickable(true);
			btn_bindNewaccount.setEnabled(true);
			btn_bindNewaccount.setBackgroundResource(R.drawable.login_next_btn);
		} else {
			btn_bindNewaccount.setClickable(false);
			btn_bindNewaccount.setEnabled(false);
			btn_bindNewaccount
					.setBackgroundResource(R.drawable.login_btn_no_press);
		}
		// Exactly 11 phone characters highlight the request-code button; this changes only its
		// background, not whether it can be clicked.
		if (phone_len == 11) {
			request_verifyCode
					.setBackgroundResource(R.drawable.login_next_btn);
		} else {
			request_verifyCode
					.setBackgroundResource(R.drawable.bg_bind_account_verifycode);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back shows the cancel dialog and consumes the key; the dialog's Leave closes the screen.
		case KeyEvent.KEYCODE_BACK:
			AccountDialogs.showCancelBindDialog(this);
			return true;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void setupHeader() {
		super.setupHeader();
		commonHeader.getTitleTextView().setText(R.string.account_bind);
		// The header back button shows the same cancel dialog as the Back key instead of closing
		// the screen directly.
		commonHeader.getLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AccountDialogs.showCancelBindDialog(BindNewAccountActivity.this);
			}
		});
	}
	
	/**
	 * Package-private, so other classes in this package can read and change it; starts at 60.
	 */
	int countdownSeconds = 60;
	Timer countdownTimer;
	
	
	/**
	 * Disables the request-code button and starts a Timer whose task first runs one second later
	 * and then every second, on the Timer's background thread.
	 */
	static void startCountdown(final BindNewAccountActivity activity) {
		activity.request_verifyCode.setEnabled(false);
		activity.countdownTimer = new Timer();
		TimerTask countdownTask = new BindNewAccountCountdownTask(activity);
		activity.countdownTimer.schedule(countdownTask, 1000L, 1000L);
	}

	static void showBindSuccessDialog(final BindNewAccountActivity activity, final MYUser loginData) {

		final OptionDialog optionDialog = new OptionDialog(activity,
				R.string.bind_scucss);
		// The dialog text names the account kind from the login type; a type other than the three
		// checked leaves it empty.
		UserApi.ThreeLoginType type = activity.login.type;
		String text = "";
		if (type == UserApi.ThreeLoginType.qq) {
			text = "QQ账号";
		} else if (type == UserApi.ThreeLoginType.weibo) {
			text = "微博账号";
		} else if (type == UserApi.ThreeLoginType.weixin) {
			text = "微信账号";
		}
		optionDialog.setMessage(activity.getString(R.string.bind_scucss_msg, text));
		optionDialog.setSingleButton(activity.getString(R.string.I_get_it),
				new BindNewAccountConfirmListener(activity, loginData));
		// Neither an outside touch nor the default cancel closes the dialog, so only its button
		// listener and key listener decide what happens.
		optionDialog.setCanceledOnTouchOutside(false);
		optionDialog.setCancelable(false);
		optionDialog.setOnKeyListener(new BindNewAccountKeyListener(activity));
		optionDialog.show();
	}

	static void finishBindAndLogin(final BindNewAccountActivity activity, final MYUser loginData) {
		
		// Stores the user, remembers the bind phone as the latest login account and sets the login
		// flag, all before opening LoginActivity and notifying chat.
		CurrentUserApi.setCurrentUser(loginData);
		AppPreferences.setLatestLoginAccount(activity.phone);
		AppPreferences.setIsLogin(1);
		LoginActivity.launch(activity);
		ChatLauncher.onLogin();
	}

	static void handleBindError(
			final BindNewAccountActivity activity, final int code
			) {
		// Code 401 opens the bind dialog with the phone and login parameters, and 403 opens the
		// out dialog with 0; any other code shows nothing here.
		if (code == 401) {
			AccountDialogs.showBindDialog(activity, activity.phone,
					activity.login);
		} else if (code == 403) {
			AccountDialogs.showOutDialog(activity, 0);
		}
	}
	
}
