/*
 * On click, moves from the privacy confirmation screen to the guide screen through UINav, then
 * finishes the confirmation activity so going back does not return to it.
 */
package com.pritavel.shop.activities.privacy;

import android.content.Intent;
import android.view.View;

import com.pritavel.shop.activities.common.activity.GuideActivity;
import com.pritavel.shop.modules.supetsrouter.uinav.UINav;

public final class PrivacyConfirmGuideListener implements View.OnClickListener {
    public final PrivacyConfirmActivity activity;

    public PrivacyConfirmGuideListener(PrivacyConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UINav.pushStandard(activity, new Intent(activity, GuideActivity.class));
        activity.finish();
    }

}
