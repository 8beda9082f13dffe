/*
 * Key listener for the dialogs of the bind-new-account screen. It consumes the search key and
 * passes every other key on to the dialog's default handling.
 */
package com.pritavel.shop.activities.account.register.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BindNewAccountKeyListener implements DialogInterface.OnKeyListener {
    BindNewAccountKeyListener(BindNewAccountActivity activity) {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consume the search key (84)
        if (keyCode == 84) {
            return true;
        }
        return false;
    }
}
