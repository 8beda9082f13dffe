/*
 * Dialog button handler that only dismisses the dialog. The holder passed to the constructor is
 * not kept.
 */
package com.pritavel.shop.order.widget;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    DismissListener(OrderActionsHolder orderActionsHolder) {
    }

    @Override
    public void onClick(DialogInterface d, int w) {
        d.dismiss();
    }
}
