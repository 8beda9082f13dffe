/*
 * Binds the last step of the shop authentication flow. It sets the step indicator to step 3 and
 * fills the title and info from the submit result held by the flow host. Tapping its button opens
 * the business authentication status screen. setAuthenActivity() must be called before
 * bindResult(), which reads the host.
 */
package com.pritavel.shop.authen.merchant;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.authen.activity.AuthenFlowHost;
import com.pritavel.shop.api.dto.authen.AuthenPostSuccessDTO;
import com.pritavel.shop.basemodule.router.ActivityNavigator;

public class AuthenResultHolder implements View.OnClickListener {
    private TextView titleView;
    private TextView infoView;
    private Activity activity;
    private AuthenFlowHost authenActivity;

    public AuthenResultHolder(Activity ac, View root) {
        this.activity = ac;
        View stepView = root.findViewById(R.id.authen_step);
        final AuthenStepIndicator indicator = new AuthenStepIndicator(stepView);
        // Step index 3 here, where ShopTypeSelector sets step 0.
        indicator.setStep(3);

        titleView = (TextView) root.findViewById(R.id.title);
        infoView = (TextView) root.findViewById(R.id.info);

        ((Button) root.findViewById(R.id.look_authen_status)).setOnClickListener(this);
    }

    public void bindResult() {
        // This shared result object is filled by AuthenSubmitCallback before the flow moves to
        // this step.
        AuthenPostSuccessDTO.AuthenPostSuccess s = authenActivity.getAuthenPostSuccess();
        titleView.setText(s.title);
        infoView.setText(s.info);
    }

    public void setAuthenActivity(AuthenFlowHost authenActivity) {
        this.authenActivity = authenActivity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.look_authen_status) {
            ActivityNavigator.openBusinessAuthen(activity,true);
        }
    }
}
