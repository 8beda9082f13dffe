/*
 * Asks for an SMS-style verification code before account balance is used at checkout. The
 * countdown button requests a code through ShoppingApi with a SendCodeDelegate. The confirm button
 * sends the typed code with a VerifyCodeDelegate. Those delegates call back into showError,
 * showErrorDesc, showErrorTip, recordSendTime and dismiss. setInputVisible switches the dialog
 * between input mode and message mode, and the confirm button checks which mode is active through
 * the cancel button's visibility.
 */
package com.pritavel.shop.cart.balance;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pritavel.pet.model.MYRemainTime;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.shoppcart.activity.CheckOutActivity;
import com.pritavel.shop.api.descriptions.ShoppingApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.uiwidget.PayButton;
import com.pritavel.shop.modules.utils.ColorSpanBuilder;
import com.pritavel.shop.modules.utils.ScreenUtils;
import com.pritavel.shop.modules.widget.MiaEditText;
import app.device.DeviceUtils;
import app.device.SearchInputFilter;
import app.common.core.util.res.ResUtil;

public class BalanceCodeDialog extends Dialog implements View.OnClickListener, PayButton.PayListener {
    private TextView titleView;
    private Button cancelButton;
    private MiaEditText codeInput;
    private TextView errorDescView;
    private TextView errorTipView;
    private PayButton countdownButton;
    private Button confirmButton;
    private View codeLayout;
    /**
     * Package-private so VerifyCodeDelegate can read it. Both delegates and the show methods cast
     * it to CheckOutActivity, so whatever is passed to setListener must be one.
     */
    BalanceCodeListener listener;

    public BalanceCodeDialog(Context context) {
        super(context, R.style.xg_dialog);
        // 17 is Gravity.CENTER, which centres the window on screen.
        this.getWindow().setGravity(17);
        this.setContentView(R.layout.dialog_use_balance_description);
        this.setCanceledOnTouchOutside(true);
        int wndWidth = ScreenUtils.getScreenWidth();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // The window is the screen width less 40dp; for example, a 1080px screen at density 3
        // gives 1080 − 120 = 960px.
        params.width = wndWidth - ScreenUtils.dp2px(40.0F);
        this.getWindow().setAttributes(params);
        countdownButton = this.findViewById(R.id.time);
        titleView = this.findViewById(R.id.text_dialog_title);
        codeInput = findViewById(R.id.code);
        codeInput.setFilters(new InputFilter[]{new SearchInputFilter()});

        errorTipView = findViewById(R.id.errortip);
        errorDescView = this.findViewById(R.id.errordesc);
        cancelButton = this.findViewById(R.id.cancel);
        confirmButton = this.findViewById(R.id.confirm);
        codeLayout = this.findViewById(R.id.codelay);
        countdownButton.setHour(30000L);
        countdownButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        countdownButton.setOnCountDownListener(this);


        setInputVisible(true);
        // Because the dialog is not cancelable, neither the back key nor an outside touch closes
        // it, despite the earlier setCanceledOnTouchOutside; only the buttons or a delegate
        // dismiss it.
        setCancelable(false);
    }

    public void onClick(View view) {
        if (view == countdownButton) {
            if (getContext() instanceof BaseActivity) {
                ((BaseActivity) getContext()).showLoadingDialog();
            }
            // The loading dialog shown just above is dismissed in
            // SendCodeDelegate.onRequestFinish, whatever the outcome.
            ShoppingApi.requsetBalancevalidmobile(new SendCodeDelegate(this));
        }

        if (view == confirmButton) {
            // With the cancel button hidden the dialog only shows a message, so confirm just closes it
            if (cancelButton.getVisibility() == View.GONE) {
                this.dismiss();
            } else {
                String pwd = codeInput.getText().toString();
                // An empty code is rejected locally with a toast, and no request is sent.
                if (TextUtils.isEmpty(pwd)) {
                    DeviceUtils.showToast("验证码不能为空!");
                } else {
                    if (getContext() instanceof BaseActivity) {
                        ((BaseActivity) getContext()).showLoadingDialog();
                    }

                    // The result arrives in VerifyCodeDelegate, which may submit the order and
                    // close this dialog.
                    ShoppingApi.requsetCheckVerifyCode(pwd, new VerifyCodeDelegate(this));
                }
            }

        }

        if (view == cancelButton) {
            this.dismiss();
        }

    }

    /**
     * Input mode shows the title, code row and cancel button; message mode hides them and shows
     * only errorDescView. errorTipView is left untouched, so tips stay usable while the code is
     * being entered.
     */
    private void setInputVisible(boolean visible) {
        cancelButton.setVisibility((visible) ? View.VISIBLE:View.GONE);
        codeLayout.setVisibility((visible) ? View.VISIBLE:View.GONE);
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        errorDescView.setVisibility(!visible ? View.VISIBLE : View.GONE);
    }

    public void resetCountdown() {
        countdownButton.setText(R.string.use_balance_code_time_no);
        countdownButton.setEnabled(true);
    }

    /**
     * Disables the button while the countdown runs and formats remainTime.second into the
     * countdown string.
     */
    public void updateCountdown(MYRemainTime remainTime) {
        countdownButton.setEnabled(false);
        String text = ResUtil.getString(R.string.use_balance_code_time, remainTime.second);
        countdownButton.setText(text);
    }

    public void showErrorDesc(String message) {
        this.setInputVisible(false);
        // The builder gets the message together with a pattern that matches runs of digits, plus
        // app_color as the span colour.
        ColorSpanBuilder builder = new ColorSpanBuilder(message, "\\d+");
        builder.setSpanColor(R.color.app_color);
        SpannableString spannable = builder.build();
        errorDescView.setText(spannable);
        if (listener != null) {
            CheckOutActivity activity = (CheckOutActivity) listener;
        }

    }

    /**
     * Unlike showError and showErrorDesc, this keeps input mode, so the user can correct the code
     * and try again.
     */
    public void showErrorTip(String message) {
        errorTipView.setText(message);
    }

    public void showError(String message) {
        this.setInputVisible(false);
        errorDescView.setText(message);
        if (listener != null) {
            CheckOutActivity activity = (CheckOutActivity) listener;
        }

    }

    public void setListener(BalanceCodeListener listener) {
        this.listener = listener;
    }

    /**
     * Called after a successful send, passing the send time to the countdown button.
     */
    public void recordSendTime() {
        countdownButton.setEndLongTime12(System.currentTimeMillis());
    }

    public interface BalanceCodeListener {
        void onSubmitOrder();
    }
}
