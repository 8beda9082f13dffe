/*
 * Runs the first step of the shop authentication flow, where the user picks a shop type from a
 * radio group and the choice goes to the flow host. The type is the radio button's child index
 * plus one. It is sent when the checked button changes and sent again on Next. Next advances the
 * host only when a button is checked, and otherwise shows a toast. restoreSelection() maps the
 * host's stored type back to a button, and does nothing until setAuthenActivity() has been called.
 */
package com.pritavel.shop.authen.merchant;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.pritavel.pet.model.MYShopInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.authen.activity.AuthenFlowHost;
import app.device.DeviceUtils;

public class ShopTypeSelector implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private RadioGroup radioGroup;
    private AuthenFlowHost authenActivity;
    private MYShopInfo shopInfo;

    public ShopTypeSelector(Activity ac, View root) {
        View stepView = root.findViewById(R.id.authen_step);
        final AuthenStepIndicator indicator = new AuthenStepIndicator(stepView);
        indicator.setStep(0);

        radioGroup = (RadioGroup) root.findViewById(R.id.business_type);
        // Checks made before setAuthenActivity() are not sent to the host, but Next sends the type
        // again.
        radioGroup.setOnCheckedChangeListener(this);

        ((Button) root.findViewById(R.id.next_step)).setOnClickListener(this);
    }

    public void restoreSelection() {
        if (authenActivity != null) {
            // Checking a button here fires onCheckedChanged, which writes the same type back to
            // the host.
            shopInfo = authenActivity.getShopInfo();
            // Shop types start at 1, radio buttons at index 0
            radioGroup.check(radioGroup.getChildAt(shopInfo.getShopType() - 1).getId());
        }
    }

    public void setAuthenActivity(AuthenFlowHost authenActivity) {
        this.authenActivity = authenActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // The lookup can return null, for example when the group is cleared and checkedId is -1,
        // and then nothing is sent.
        final View radioButton = group.findViewById(checkedId);
        if (radioButton != null) {
            // For example, checking the third button gives index 2, so the shop type is 3.
            final int index = group.indexOfChild(radioButton);
            if (authenActivity != null) {
                authenActivity.setShopType(index + 1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_step) {
            // -1 is RadioGroup's value for no checked button.
            if (radioGroup.getCheckedRadioButtonId() != -1) {
                final View radioButton = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                if (radioButton != null) {
                    final int index = radioGroup.indexOfChild(radioButton);
                    if (authenActivity != null) {
                        // The type is set again here, so the host holds it even if the check
                        // happened before the host was attached.
                        authenActivity.setShopType(index + 1);
                    }
                }
                if (authenActivity != null) {
                    authenActivity.goToNextStep();
                }
            } else {
                DeviceUtils.showToastRes(R.string.select_identity_empty);
            }
        }
    }
}
