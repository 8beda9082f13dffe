/*
 * Lets a user who signed in through a third-party login attach that login to an existing
 * mobile-number account. onCreate reads the ThreeLoginParameters extra and wires both input fields
 * to this activity as their TextWatcher, so the confirm button is enabled only while both fields
 * have text. It also prefills the account from the mobileNub extra. submitBind validates the
 * inputs and sends them, with the login parameters, to UserApi, and BindOldAccountInfoDelegate
 * receives the reply. showBindSuccessDialog and finishBinding read the loginParameters and account
 * fields that onCreate and submitBind set, so they depend on those having run first.
 */
package com.pritavel.shop.activities.account.register.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.shared.common.chat.launcher.ChatLauncher;
import app.device.DeviceUtils;
import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.model.account.ThreeLoginParameters;
import com.pritavel.shop.R;
import com.pritavel.shop.account.dialog.AccountDialogs;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.api.descriptions.UserApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.dialog.OptionDialog;
import com.pritavel.shop.basemodule.uiwidget.MYDeleteEditText;
import com.pritavel.shop.data.setup.AppPreferences;

/**
 * Implements TextWatcher itself, so one afterTextChanged handles edits in both fields.
 */
public class BindOldAccountActivity extends BaseActivity implements TextWatcher {

    private MYDeleteEditText accountInput;
    private MYDeleteEditText passwordInput;
    private EditText accountEdit;
    private EditText passwordEdit;
    private Button confirmButton;
    /**
     * Sent with the bind request and read to pick the platform label in the success dialog; it is
     * null if the intent has no such extra.
     */
    private ThreeLoginParameters loginParameters;
    /**
     * Set by submitBind from trimmed input; finishBinding later saves account as the latest login
     * account.
     */
    private String account;
    private String password;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_account_bind_oldaccount);
        setupHeader();
        this.loginParameters = ((ThreeLoginParameters) getIntent().getSerializableExtra("ThreeLoginParameters"));
        this.accountInput = ((MYDeleteEditText) findViewById(R.id.Bind_user_number));
        this.accountInput.setLabeImage(R.drawable.login_user_icon);
        this.accountInput.setHideText(R.string.mobile);
        this.accountInput.bindClearWatcher(true, false);
        this.accountEdit = this.accountInput.getEditText();
        this.accountEdit.addTextChangedListener(this);
        this.passwordInput = ((MYDeleteEditText) findViewById(R.id.Bind_password));
        this.passwordInput.setLabeImage(R.drawable.login_pwd_icon);
        this.passwordInput.setHideText(R.string.input_password);
        this.passwordInput.bindClearWatcher(true, false);
        this.passwordEdit = this.passwordInput.getEditText();
        // 129 is InputType.TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD, so the typed password
        // is masked.
        this.passwordEdit.setInputType(129);
        this.passwordEdit.addTextChangedListener(this);
        this.confirmButton = ((Button) findViewById(R.id.btn_bind));
        // Starts disabled; afterTextChanged enables it once both fields hold text.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(new BindOldAccountClickListener(this));
        String stringExtra = getIntent().getStringExtra("mobileNub");
        if (TextUtils.isEmpty(stringExtra)) {
            return;
        }
        // append fires afterTextChanged, but with the password still empty the button stays
        // disabled.
        this.accountEdit.append(stringExtra);
    }

    @Override
    public void setupHeader() {
        super.setupHeader();
        this.commonHeader.getTitleTextView().setText(R.string.account_bind);
        // The header's left button and the back key both open the cancel-bind dialog instead of
        // closing the screen directly.
        this.commonHeader.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                AccountDialogs.showCancelBindDialog(BindOldAccountActivity.this);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the activity is not finished here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AccountDialogs.showCancelBindDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
        // Checks untrimmed content, so a single space enables the button; submitBind trims it and
        // then reports an empty account.
        if ((this.accountInput.getContent().length() < 1) || (this.passwordInput.getContent().length() < 1)) {
            this.confirmButton.setClickable(false);
            this.confirmButton.setEnabled(false);
            this.confirmButton.setBackgroundResource(R.drawable.login_btn_no_press);
            return;
        }
        this.confirmButton.setClickable(true);
        this.confirmButton.setEnabled(true);
        this.confirmButton.setBackgroundResource(R.drawable.login_next_btn);
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    /**
     * Stops at the first failing check and shows a toast: an empty account, then an account length
     * other than 11, then a password made only of characters in U+4E00–U+9FA5. For example, a
     * 10-character account shows mobile_format_error_tip and no request is sent.
     */
    static void submitBind(BindOldAccountActivity activity) {
        activity.account = activity.accountInput.getContent().trim();
        activity.password = activity.passwordInput.getContent().trim();
        if (activity.account.length() <= 0) {
            DeviceUtils.showToastRes(R.string.mobile_format_error_empty);
            return;
        }
        if (activity.account.length() != 11) {
            DeviceUtils.showToastRes(R.string.mobile_format_error_tip);
            return;
        }
        // A password that mixes Latin letters with Han characters does not match, so it passes
        // this check.
        if (activity.password.matches("^[\\u4e00-\\u9fa5]+$")) {
            DeviceUtils.showToastRes(R.string.password_empty_chinese);
            return;
        }
        // The length check only shows a hint; binding still goes ahead.
        if ((activity.password.length() < 6) || (activity.password.length() > 14)) {
            DeviceUtils.showToastRes(R.string.password_length_tip_e);
        }
        // The loading dialog is shown before the request; BindOldAccountInfoDelegate receives the
        // reply.
        activity.showLoadingDialog();
        UserApi.requestBindOldAccount(activity.account, activity.password, activity.loginParameters,
                new BindOldAccountInfoDelegate(activity));
    }

    /**
     * Builds a dialog that touching outside or cancelling cannot dismiss. Its single button
     * carries currentUser through BindOldAccountConfirmListener, and a BindOldAccountKeyListener
     * handles key presses.
     */
    static void showBindSuccessDialog(BindOldAccountActivity activity, MYUser currentUser) {
        OptionDialog localOptionDialog = new OptionDialog(activity, R.string.bind_scucss);
        // Stays empty for any login type other than the three matched below, so the message is
        // then formatted with an empty name.
        String threeLoginName = "";
        UserApi.ThreeLoginType type = activity.loginParameters.type;
        if (type == UserApi.ThreeLoginType.qq) {
            threeLoginName = "QQ账号";
        } else if (type == UserApi.ThreeLoginType.weibo) {
            threeLoginName = "微博账号";
        } else if (type == UserApi.ThreeLoginType.weixin) {
            threeLoginName = "微信账号";
        }
        localOptionDialog.setMessage(activity
                .getString(R.string.bind_scucss_msg, threeLoginName));
        localOptionDialog
                .setSingleButton(activity.getString(R.string.I_get_it), new BindOldAccountConfirmListener(
                        activity, currentUser));
        localOptionDialog.setCanceledOnTouchOutside(false);
        localOptionDialog.setCancelable(false);
        localOptionDialog.setOnKeyListener(new BindOldAccountKeyListener(activity));
        localOptionDialog.show();
    }

    /**
     * Reads activity.account, which only submitBind sets, so a bind must have been submitted
     * first. It stores the user and the login flag before LoginActivity.launch starts the login
     * return class with clear-top flags.
     */
    static void finishBinding(BindOldAccountActivity activity, MYUser currentUser) {
        CurrentUserApi.setCurrentUser(currentUser);
        AppPreferences.setLatestLoginAccount(activity.account);
        AppPreferences.setIsLogin(1);
        LoginActivity.launch(activity);
        ChatLauncher.onLogin();
    }
}
