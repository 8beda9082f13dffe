/*
 * Lets the user log in with a mobile number and a password, then stores the user and opens
 * LoginActivity. Input is checked locally before UserApi.requsetUserLogin runs, and
 * LoginFragmentUserCallback reports the result back through onLoginSuccess. The last account used
 * is filled in once, from preferences or through fillAccountDelayed. The lifecycle methods control
 * which clear buttons show and which field gets focus.
 */
package com.pritavel.shop.activities.account.register.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.DeviceUtils;

import com.pritavel.pet.model.MYUser;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.register.activity.LoginActivity;
import com.pritavel.shop.activities.account.register.activity.ResetPasswordActivity;
import com.pritavel.shop.activities.account.register.uiwidget.ThreeLoginView;
import com.pritavel.shop.api.descriptions.UserApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.fragment.BaseFragment;
import com.pritavel.shop.basemodule.uiwidget.MYDeleteEditText;
import com.pritavel.shop.data.setup.AppPreferences;

public class LoginFragment extends BaseFragment implements View.OnClickListener,
        TextWatcher {
    private MYDeleteEditText userNumberInput;
    private MYDeleteEditText passwordInput;
    /**
     * This is package-visible so that LoginFragmentUserCallback can dismiss the loading dialog on
     * it.
     */
    Activity hostActivity;
    private EditText userNumberEdit;
    private EditText passwordEdit;
    /**
     * This is package-visible because LoginFragmentUserCallback makes the button clickable again
     * when a request finishes.
     */
    Button loginButton;
    private ThreeLoginView threeLoginView;
    private TextView forgotPasswordView;
    private LinearLayout loginLayout;
    /**
     * The last login account, read from preferences in onCreate.
     */
    private String savedAccount;
    /**
     * An account set through fillAccountDelayed. When it is non-empty it takes precedence over
     * savedAccount.
     */
    private String pendingAccount;
    /**
     * This is true from onCreate until the first onResume, so onLoadComplete autofills only if it
     * runs in that window.
     */
    private boolean autoFillPending = false;

    /**
     * The account saved as the latest is whatever is in the number field at this moment, not the
     * value that was sent.
     */
    static void onLoginSuccess(LoginFragment fragment, MYUser user) {
        com.pritavel.shop.api.descriptions.CurrentUserApi.setCurrentUser(user);

        AppPreferences.setLatestLoginAccount(fragment.userNumberInput.getContent());
        AppPreferences.setIsLogin(1);
        LoginActivity.launch(fragment.getActivity());
    }


    @Override
    public void initViews(View view) {
        // The host is captured here for the callbacks and casts that follow. initViews has to run
        // before a login can be submitted.
        hostActivity = getActivity();

        loginLayout = (LinearLayout) view.findViewById(R.id.ll_login_fragment);
        // A tap on the background layout reaches onClick, which hides the keyboard.
        loginLayout.setOnClickListener(this);

        userNumberInput = (MYDeleteEditText) view.findViewById(R.id.user_number);
        userNumberInput.setLabeImage(R.drawable.login_user_icon);
        userNumberInput.setHideText(R.string.mobile);
        userNumberInput.bindClearWatcher(true, false);
        userNumberEdit = userNumberInput.getEditText();
        userNumberEdit.addTextChangedListener(this);

        passwordInput = (MYDeleteEditText) view.findViewById(R.id.password);
        passwordInput.setLabeImage(R.drawable.login_pwd_icon);
        passwordInput.setHideText(R.string.input_password);
        passwordInput.bindClearWatcher(true, false);
        passwordEdit = passwordInput.getEditText();
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEdit.addTextChangedListener(this);

        forgotPasswordView = (TextView) view.findViewById(R.id.wjpwd);
        forgotPasswordView.setOnClickListener(this);
        loginButton = (Button) view.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        threeLoginView = (ThreeLoginView) view
                .findViewById(R.id.three_login_view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                String account = userNumberInput.getContent();
                String password = passwordInput.getContent();
                // -1 means no message. The request branch breaks early so that no toast is shown.
                int msgRes = -1;
                // Checks run in order: empty account, account not 11 characters, then password. A
                // 10-digit account shows the format tip even when the password is empty.
                if (account.length() <= 0) {
                    msgRes = R.string.mobile_format_error_empty;
                } else if (account.length() != 11) {
                    msgRes = R.string.mobile_format_error_tip;
                } else if (password.length() > 0) {
                    ((BaseActivity) hostActivity).showLoadingDialogWithMessage(getString(R.string.loading_login), true);
                    UserApi.requsetUserLogin(
                            account,
                            password,
                            new LoginFragmentUserCallback(this));
                    break;
                } else {
                    msgRes = R.string.password_no_empoty_tip;
                }
                // Reached only by the three validation failures, each of which set a message
                // resource.
                if (msgRes >= 0) {
                    DeviceUtils.showToastRes(msgRes);
                }
                break;
            case R.id.wjpwd:
                // The forgotten-password link starts ResetPasswordActivity from the host activity.
                Activity activity = getActivity();
                Intent intent = new Intent(activity, ResetPasswordActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.ll_login_fragment:
                DeviceUtils.hideKeyboard(getActivity(), view);
                break;
            default:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int userLength = userNumberInput.getContent().length();
        int pswLength = passwordInput.getContent().length();
        // Each field needs at least one character before the button is clickable and uses the
        // active background. The length rule is still enforced in onClick.
        if (userLength >= 1 && pswLength >= 1) {
            loginButton.setClickable(true);
            loginButton.setBackgroundResource(R.drawable.login_next_btn);
        } else {
            loginButton.setClickable(false);
            loginButton.setBackgroundResource(R.drawable.login_btn_no_press);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_login;
    }

    @Override
    public void onLoadComplete() {
        // A saved account is appended only when no pending account was given. appending to an
        // empty field has the same effect as setting the text.
        if (autoFillPending && TextUtils.isEmpty(pendingAccount)) {
            userNumberEdit.append(savedAccount);
        }
    }

    @Override
    public void onLoadData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved account is read once per fragment creation. onLoadComplete uses it.
        savedAccount = AppPreferences.getLatestLoginAccount();
        autoFillPending = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        threeLoginView.unregisterWxReceiver();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (autoFillPending) {
            // The flag goes from true to false, so the autofill in onLoadComplete happens at most
            // once after onCreate.
            autoFillPending = !autoFillPending;
        }

        // Hides the clear button on every field that lacks focus. If the account field has focus,
        // only the password's clear button is hidden. If neither field has focus, both buttons are
        // hidden.
        MYDeleteEditText editText1 = userNumberEdit.isFocused() ? passwordInput : userNumberInput;
        editText1.getBtn_clear().setVisibility(View.GONE);
        MYDeleteEditText editText2 = passwordEdit.isFocused() ? userNumberInput : passwordInput;
        editText2.getBtn_clear().setVisibility(View.GONE);

        // After 200 ms, focus goes to the account field when it is empty and to the password field
        // otherwise. The keyboard is then hidden. The null checks cover views that no longer exist
        // by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (passwordInput != null && userNumberInput != null) {
                    if (userNumberInput.getContent().isEmpty()) {
                        userNumberInput.requestFocus();
                    } else {
                        passwordInput.requestFocus();
                    }
                    if (getActivity() != null)
                        DeviceUtils.hideKeyboard(getActivity(), passwordInput);
                }

            }
        }, 200);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both clear buttons start hidden each time the fragment becomes visible.
        userNumberInput.getBtn_clear().setVisibility(View.GONE);
        passwordInput.getBtn_clear().setVisibility(View.GONE);
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    /**
     * Empty values are ignored. The runnable reads pendingAccount when it runs, so two calls
     * within 200 ms both apply the later account.
     */
    public void fillAccountDelayed(final String account) {
        if (!TextUtils.isEmpty(account)) {
            pendingAccount = account;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The views or host may not exist yet if the fill comes in before initViews.
                    if (userNumberEdit != null && hostActivity != null) {
                        // The host must be a LoginActivity. Its account is emptied once the
                        // value has been applied.
                        userNumberEdit.setText(pendingAccount);
                        ((LoginActivity) hostActivity).account = "";
                        if (userNumberInput != null && passwordInput != null) {
                            // With the account filled in, focus moves on to the password field.
                            userNumberInput.getBtn_clear().setVisibility(View.GONE);
                            passwordInput.requestFocus();
                        }
                    }
                }
            }, 200);
        }
    }

}
