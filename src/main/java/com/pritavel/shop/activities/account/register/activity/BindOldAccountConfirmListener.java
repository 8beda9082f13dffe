/*
 * Button handler for the bind-success dialog of an existing account. The click passes the user it
 * was built with to BindOldAccountActivity.finishBinding, and only then dismisses the dialog.
 */
package com.pritavel.shop.activities.account.register.activity;

import android.content.DialogInterface;

import com.pritavel.pet.model.MYUser;

class BindOldAccountConfirmListener implements DialogInterface.OnClickListener {
    final BindOldAccountActivity activity;
    final MYUser user;

    BindOldAccountConfirmListener(BindOldAccountActivity activity, MYUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BindOldAccountActivity.finishBinding(activity, user);
        dialog.dismiss();
    }
}
