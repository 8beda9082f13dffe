/*
 * Opens the privacy policy page from the confirmation screen without closing it. The "from" value
 * PRIVACY_CONFIRM is required by ShowWebpageActivity, which uses it to return here from its back
 * button.
 */
package com.pritavel.shop.activities.privacy;

import android.content.Intent;
import android.view.View;

import com.pritavel.shop.activities.common.web.ShowWebpageActivity;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final PrivacyConfirmActivity activity;

    public PrivacyPolicyClickListener(PrivacyConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, ShowWebpageActivity.class);
        intent.putExtra("from", "PRIVACY_CONFIRM");
        activity.startActivity(intent);
    }

}
