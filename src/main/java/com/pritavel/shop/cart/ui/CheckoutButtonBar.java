/*
 * Drives the checkout bar's amount label and pay button. setPayAmount writes the ¥-prefixed price,
 * and bind colors both views for the checkout type and decides whether payment can be started.
 */
package com.pritavel.shop.cart.ui;

import android.view.View;
import android.widget.TextView;

import com.pritavel.pet.model.shoppcart.CheckOutType;
import com.pritavel.pet.model.shoppcart.OrderCheckoutInfoContent;
import com.pritavel.shop.R;
import app.device.DateUtils;
import app.device.DeviceUtils;

public class CheckoutButtonBar {

    private TextView payAmountView;

    private TextView payButton;
    private View rootView;

    private OrderCheckoutInfoContent checkoutInfo;
    private CheckOutType checkoutType;

    public CheckoutButtonBar(View containerView) {
        this.rootView = containerView;
        payAmountView = (TextView)rootView.findViewById(R.id.cart_pay_money_amount);
        this.payButton = (TextView)rootView.findViewById(R.id.cart_pay_textView);
    }

    public void setPayClickListener(View.OnClickListener l) {
        payButton.setOnClickListener(l);
    }

    public void setPayAmount(float amount) {
        payAmountView.setText("¥".concat(DateUtils.formatFloat(amount)));
    }

    public void bind(OrderCheckoutInfoContent checkoutInfo, CheckOutType type) {
        this.checkoutInfo = checkoutInfo;
        this.checkoutType = type;
        int textColorRes = R.color.app_color;
        if (type != null && type == CheckOutType.replace) {
            textColorRes = R.color.replace_color;
        }
        DeviceUtils.setTextColors(textColorRes, payAmountView);

        int bgRes = R.drawable.btn_checkout_selector;
        if (type != null && type == CheckOutType.replace) {
            bgRes = R.drawable.btn_checkout_replace_selector;

        }

        // Text, background and enabled state are reset on every bind, so a disabled state from an
        // earlier call does not carry over.
        this.payButton.setBackgroundResource(bgRes);
        this.payButton.setText(R.string.pay_online);
        this.payButton.setEnabled(true);
        // Only the normal type checks is_enough_amount. With 0 the button turns grey, shows the
        // other pay label and stops taking clicks. checkoutInfo must be non-null for this type.
        if (type == CheckOutType.normal && this.checkoutInfo.is_enough_amount == 0) {
            this.payButton.setText(R.string.pay_online1);
            this.payButton.setBackgroundResource(R.color.color_e5e5e5);
            this.payButton.setEnabled(false);
        }
    }
}
