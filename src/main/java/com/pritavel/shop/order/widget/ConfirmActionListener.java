/*
 * Dialog button handler. It asks the holder's item callback, if one is set, to refresh the list,
 * then dismisses the dialog.
 */
package com.pritavel.shop.order.widget;

import android.content.DialogInterface;

class ConfirmActionListener implements DialogInterface.OnClickListener {
    final OrderActionsHolder presenter;

    ConfirmActionListener(OrderActionsHolder holder) {
        presenter = holder;
    }

    @Override
    public void onClick(DialogInterface d, int w) {
        if(presenter.listener!=null){
            presenter.listener.onRefresh2();
        }
        d.dismiss();
    }
}
