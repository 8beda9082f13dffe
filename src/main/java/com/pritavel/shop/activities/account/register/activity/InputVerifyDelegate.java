/*
 * Moves registration from the code step to the password step. When the code check succeeds, it
 * opens InputPasswordActivity with the mobile number and the code the user typed. On finish it
 * makes the next button clickable again and hides the loading dialog, and error codes go to
 * InputVerifyActivity.handleVerifyError.
 */
package com.pritavel.shop.activities.account.register.activity;

import android.content.Context;
import android.content.Intent;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;

import app.device.DeviceUtils;

class InputVerifyDelegate extends ApiBaseDelegate {
    final InputVerifyActivity activity;

    InputVerifyDelegate(InputVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(Object object) {
        String mobileNub = this.activity.mobile;
        String verifyCode = this.activity.codeInput.getContent();
        Context context = this.activity;
        Intent intent = new Intent(context, InputPasswordActivity.class);
        // The extras travel under the literal keys "mobileNub" and "verifyCode", so the receiving
        // screen has to read exactly these names.
        intent.putExtra("mobileNub", mobileNub);
        intent.putExtra("verifyCode", verifyCode);
        context.startActivity(intent);
    }

    @Override
    public void onRequestFinish() {
        this.activity.nextButton.setClickable(true);
        this.activity.dismissLoadingDialog();
    }


    @Override
    public void onNetworkFailure(Throwable throwable) {
        DeviceUtils.showToastRes(R.string.netwrok_error_hint);
    }

    @Override
    public void onRequestError(BaseDTO baseDTO) {
        if (baseDTO != null) {
            InputVerifyActivity.handleVerifyError(this.activity, baseDTO.code);
        }
    }
}
