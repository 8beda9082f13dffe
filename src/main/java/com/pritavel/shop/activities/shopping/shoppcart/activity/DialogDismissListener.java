/*
 * Button handler that only dismisses the dialog it was clicked in; UseCouponDelegate uses it for
 * its alert's positive button.
 */
package com.pritavel.shop.activities.shopping.shoppcart.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    DialogDismissListener(final UseCouponActivity useCouponActivity) {
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
