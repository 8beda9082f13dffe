/*
 * Closes the checkout error alert: any button reloads the fragment's cart info, passing true, and
 * then dismisses the dialog.
 */
package com.pritavel.shop.activities.shopping.shoppcart.fragment;

import android.content.DialogInterface;

class CartDialogClickListener implements DialogInterface.OnClickListener {
    final ShoppingCartListViewFragment fragment;

    public void onClick( DialogInterface dialog, int which) {
        fragment.loadCartInfo(true);
        dialog.dismiss();
    }

    CartDialogClickListener(ShoppingCartListViewFragment fragment) {
        this.fragment = fragment;
    }
}
