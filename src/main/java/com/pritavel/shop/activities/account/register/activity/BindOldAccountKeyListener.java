/*
 * Key listener for the dialogs of the bind-old-account screen. It does not keep the activity
 * passed in, and every key except search goes on to default handling.
 */
package com.pritavel.shop.activities.account.register.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BindOldAccountKeyListener implements DialogInterface.OnKeyListener {
    BindOldAccountKeyListener(BindOldAccountActivity activity) {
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
