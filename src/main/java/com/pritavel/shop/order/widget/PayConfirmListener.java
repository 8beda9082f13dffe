/*
 * Dialog button handler that runs OrderActionsHolder.deleteOrder for its holder and then dismisses
 * the dialog.
 */
package com.pritavel.shop.order.widget;

import android.content.DialogInterface;

class PayConfirmListener implements DialogInterface.OnClickListener {

    final OrderActionsHolder presenter;

    PayConfirmListener(OrderActionsHolder holder) {
        presenter = holder;
    }

    @Override
    public void onClick(DialogInterface d, int w) {
        OrderActionsHolder.deleteOrder(presenter);
        d.dismiss();
    }

}
