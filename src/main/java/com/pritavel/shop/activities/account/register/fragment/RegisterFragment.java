/*
 * Collects a mobile number for registration and asks the server whether it can be used.
 * RegisterFragmentCheckCallback handles the answer, showing a verify dialog or passing 401 and 403
 * to handleCheckError. The next button, keyboard and focus follow the field's content through
 * afterTextChanged and the delayed focus helpers. A styled link to the service terms opens a web
 * page.
 */
package com.pritavel.shop.activities.account.register.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.device.DeviceUtils;

import com.pritavel.shop.R;
import com.pritavel.shop.account.dialog.AccountDialogs;
import com.pritavel.shop.activities.account.register.uiwidget.ThreeLoginView;
import com.pritavel.shop.api.descriptions.UserApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.fragment.BaseFragment;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.basemodule.uiwidget.MYDeleteEditText;

public class RegisterFragment extends BaseFragment implements View.OnClickListener,
        TextWatcher {
    private EditText phoneEdit;
    /**
     * The host activity, the phone input and the next button are package-visible because
     * RegisterFragmentCheckCallback uses them.
     */
    Activity hostActivity;
    MYDeleteEditText phoneInput;
    Button nextButton;
    private TextView serviceTextView;
    private ThreeLoginView threeLoginView;
    private View rootView;

    /**
     * 401 shows a dialog that the number is in use, with the current field content, and 403 shows
     * the out dialog with 0. Any other code has no effect. These are the only two codes for which
     * the callback's needShowDialog returns true.
     */
    static void handleCheckError(RegisterFragment fragment, int errorCode) {
        if (errorCode == 401) {
            AccountDialogs.showPhoneNoUseDialog(fragment.hostActivity, fragment.phoneInput.getContent());

        } else if (errorCode == 403) {
            AccountDialogs.showOutDialog(fragment.hostActivity, 0);
        }
    }


    @Override
    public void initViews(View mRootViews) {
        hostActivity = getActivity();
        // A tap on the root view reaches onClick, which hides the soft keyboard.
        rootView = mRootViews.findViewById(R.id.register_fragment);
        rootView.setOnClickListener(this);
        phoneInput = (MYDeleteEditText) mRootViews.findViewById(R.id.reg_number);
        phoneInput.setLabeImage(R.drawable.login_mobile_icon);
        phoneInput.setHideText(R.string.mobile_text);
        phoneEdit = phoneInput.getEditText();
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEdit.addTextChangedListener(this);
        phoneEdit.setFocusable(true);
        phoneEdit.setFocusableInTouchMode(true);
        // The phone field is made focusable and takes focus straight away, so the user can type
        // the number at once.
        phoneEdit.requestFocus();
        phoneInput.bindClearWatcher(true, false);
        serviceTextView = (TextView) mRootViews.findViewById(R.id.fuwu_text);
        serviceTextView.setOnClickListener(this);
        nextButton = (Button) mRootViews.findViewById(R.id.reg_next);
        nextButton.setOnClickListener(this);
        // The service label gets a styled span over its whole length and is added after any text
        // already in the view.
        SpannableString msp = new SpannableString(getString(R.string.fuwu));
        msp.setSpan(new TextAppearanceSpan(hostActivity, R.style.SpannText), 0,
                msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        serviceTextView.append(msp);
        threeLoginView = (ThreeLoginView) mRootViews.findViewById(R.id.three_login_view);
        threeLoginView.setTopDescVisible(false);
    }

    @Override
    public void onClick(View v) {
        // -1 stands for no message. Only a positive resource id causes a toast at the end.
        int msgRes = -1;
        switch (v.getId()) {
            case R.id.reg_next:
                // A non-empty value that is not 11 characters shows the format tip. For example,
                // "1234" shows the format tip and "" shows the empty tip. Only exactly 11
                // characters sends the check.
                if (phoneInput.getContent().length() != 11 && phoneInput.getContent().length() > 0) {
                    msgRes = R.string.mobile_format_error_tip;
                } else if (phoneInput.getContent().length() == 0) {
                    msgRes = R.string.mobile_format_error_empty;
                } else {
                    String phoneString = phoneInput.getContent();
                    // The button is blocked until RegisterFragmentCheckCallback.onRequestFinish
                    // makes it clickable again.
                    nextButton.setClickable(false);
                    ((BaseActivity) hostActivity).showLoadingDialogWithMessage(
                            getString(R.string.loading_phone_check), true);
                    UserApi.requsetUserifvalidmobile(phoneString,
                            new RegisterFragmentCheckCallback(this));
                }
                break;
            case R.id.register_fragment:
                // Hides the keyboard through the window token of the tapped view.
                InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.fuwu_text:
                // Opens the service terms page from service_url, with service as the title.
                ActivityNavigator.openWebPage(getActivity(), getString(R.string.service_url), getString(R.string.service));
                break;
            default:
                break;
        }

        if (msgRes > 0) {
            DeviceUtils.showToastRes(msgRes);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Eleven characters enable the button. Other lengths only swap the background and leave
        // clickability as it was, so a tap can still happen, and onClick's checks catch it.
        if (phoneInput.getContent().length() == 11) {
            nextButton.setClickable(true);
            nextButton.setEnabled(true);
            nextButton.setBackgroundResource(R.drawable.login_next_btn);
        } else {
            nextButton.setBackgroundResource(R.drawable.login_btn_no_press);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_register;
    }

    @Override
    public void onLoadComplete() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // threeLoginView is set in initViews, so this relies on initViews having run.
        threeLoginView.unregisterWxReceiver();
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // The clear button starts hidden each time the fragment becomes visible.
        phoneInput.getBtn_clear().setVisibility(View.GONE);
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Empty numbers are ignored. After 200 ms the number is set, the clear button is hidden and
     * the input takes focus, if the views exist by then.
     */
    public void setPhoneAndFocus(final String phone) {
        if (!TextUtils.isEmpty(phone)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (phoneEdit != null) {
                        phoneEdit.setText(phone);
                        phoneInput.getBtn_clear().setVisibility(View.GONE);
                        phoneInput.requestFocus();
                    }
                }
            }, 200);
        }
    }

    /**
     * After 300 ms the field takes focus, and the clear button is shown only when the trimmed text
     * is not empty. A value of "  " leaves it hidden.
     */
    public void focusPhoneInput() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (phoneEdit != null) {
                    if (phoneEdit.getText().toString().trim().length() != 0) {
                        phoneInput.getBtn_clear().setVisibility(View.VISIBLE);
                    }
                    phoneEdit.requestFocus();
                }
            }
        }, 300);
    }

}
