/*
 * Holds a reference to the bind-old-account activity so that a click on whichever view this is set
 * on can call the activity's static submit step with that instance.
 */
package com.pritavel.shop.activities.account.register.activity;

import android.view.View;

/**
 * Forwards any click to BindOldAccountActivity.submitBind.
 */
class BindOldAccountClickListener implements View.OnClickListener {
    final BindOldAccountActivity activity;

    BindOldAccountClickListener(BindOldAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BindOldAccountActivity.submitBind(activity);
    }
}
