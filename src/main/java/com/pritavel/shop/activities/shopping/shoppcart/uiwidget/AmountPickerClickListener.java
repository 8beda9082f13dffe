/*
 * Maps a row picked in the amount dialog to an amount by adding the view's minimum, then applies
 * it. For example, row 2 with a minimum of 1 gives 3.
 */
package com.pritavel.shop.activities.shopping.shoppcart.uiwidget;

import android.content.DialogInterface;

class AmountPickerClickListener implements DialogInterface.OnClickListener {
    final BuyAmountView amountView;

    public void onClick(DialogInterface dialog, int which) {
        BuyAmountView.applyAmount(this.amountView, this.amountView.minAmount + which);
    }

    AmountPickerClickListener(BuyAmountView amountPickerView) {
        this.amountView = amountPickerView;
    }
}
