/*
 * Row click handler for a PayMethodView. It checks the row's box and reports the row's PayPLat to
 * the selection listener.
 */
package com.pritavel.shop.activities.shopping.shoppcart.uiwidget;

import android.view.View;

import com.pritavel.pet.model.shoppcart.PayPLat;
import com.pritavel.shop.cart.ui.PayMethodSection;

class PayMethodClickListener implements View.OnClickListener {
    final PayMethodView payMethodView;

    PayMethodClickListener(PayMethodView payMethodView) {
        this.payMethodView = payMethodView;
    }

    @Override
    public void onClick(View v) {
        // Tapping a row that is already checked does nothing. A row can never be unchecked by a
        // tap.
        if (!payMethodView.checkBox.isChecked()) {
            payMethodView.checkBox.setChecked(true);
            if (payMethodView.paySelectedListener != null) {
                PayMethodView.OnPaySelectedListener listener = payMethodView.paySelectedListener;
                // The listener must be a PayMethodSection, or the cast below throws.
                PayPLat payPlat = payMethodView.payMethod;
                ((PayMethodSection) listener).selectPayPlat(payPlat);
            }
        }
    }
}
