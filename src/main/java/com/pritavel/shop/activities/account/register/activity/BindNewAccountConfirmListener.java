/*
 * Handles the button of the bind-success dialog for a new account: a click passes the bound user
 * to BindNewAccountActivity.finishBindAndLogin and then closes the dialog.
 */
package com.pritavel.shop.activities.account.register.activity;

import android.content.DialogInterface;

import com.pritavel.pet.model.MYUser;

class BindNewAccountConfirmListener implements DialogInterface.OnClickListener {
    final BindNewAccountActivity activity;
    /**
     * User returned by the bind request and held here until the dialog button is pressed.
     */
    final MYUser user;

    BindNewAccountConfirmListener(BindNewAccountActivity activity, MYUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BindNewAccountActivity.finishBindAndLogin(activity, user);
        dialog.dismiss();
    }
}
