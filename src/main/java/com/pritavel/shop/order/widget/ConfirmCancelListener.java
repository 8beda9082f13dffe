/*
 * Dialog button handler that runs OrderActionsHolder.cancelOrder for its holder and then dismisses
 * the dialog.
 */
package com.pritavel.shop.order.widget;

import android.content.DialogInterface;

class ConfirmCancelListener implements DialogInterface.OnClickListener {
    final OrderActionsHolder presenter;

    ConfirmCancelListener(OrderActionsHolder holder) {
        presenter = holder;
    }

    @Override
    public void onClick(DialogInterface d, int w) {
        OrderActionsHolder.cancelOrder(presenter);
        d.dismiss();
    }
}
