/*
 * Wires the three buttons of the consent layout to their listener classes, each given this
 * activity. Swipe-back is turned off, so the screen can't be dismissed by a swipe.
 */
package com.pritavel.shop.activities.privacy;

import android.os.Bundle;

import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.activity.SwipeBackActivity;

/**
 * First-run privacy consent, opened by AppStartActivity while the guide has not been shown. Accept
 * goes on to the guide, decline leaves the app, and the policy link opens the privacy page.
 */
@SwipeBackActivity.DisableSwipeBack
public class PrivacyConfirmActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the policy, accept and decline ids, or findViewById returns null
        // and setOnClickListener throws.
        setContentView(R.layout.activity_privacy_confirm);
        findViewById(R.id.privacy_confirm_policy).setOnClickListener(new PrivacyPolicyClickListener(this));
        findViewById(R.id.privacy_confirm_accept).setOnClickListener(new PrivacyConfirmGuideListener(this));
        findViewById(R.id.privacy_confirm_decline).setOnClickListener(new PrivacyConfirmFinishListener(this));
    }

    /**
     * Declining leaves the app, and accepting hands over to the guide: neither opens the home tab.
     */
    @Override
    protected boolean shouldSkipRouting() {
        return true;
    }
}
