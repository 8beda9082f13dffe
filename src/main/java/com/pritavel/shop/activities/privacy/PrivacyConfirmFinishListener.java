/*
 * Closes the privacy confirmation screen when clicked, by finishing the activity passed to the
 * constructor.
 */
package com.pritavel.shop.activities.privacy;

import android.view.View;

public final class PrivacyConfirmFinishListener implements View.OnClickListener {
    public final PrivacyConfirmActivity activity;

    public PrivacyConfirmFinishListener(PrivacyConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
