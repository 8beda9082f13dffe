/*
 * Fills the price summary of the checkout page from OrderCheckoutInfoContent.checkout_total:
 * total, freight, reduction and tax. The coupon, free-freight coupon and balance rows are driven
 * separately through their setters. bind resets those three rows, so callers apply them after
 * bind. The freight and tax tips open a description dialog built from the last bound info.
 * applyCheckOutTypeColors recolors every amount for the checkout type.
 */
package com.pritavel.shop.cart.ui;

import android.view.View;
import android.widget.TextView;

import com.pritavel.pet.model.shoppcart.CheckOutType;
import com.pritavel.pet.model.shoppcart.MYCheckoutTotal;
import com.pritavel.pet.model.shoppcart.OrderCheckoutInfoContent;
import com.pritavel.shop.R;
import app.device.DateUtils;
import app.device.DeviceUtils;
import com.pritavel.shop.cart.balance.CouponDescriptionDialog;

public class CheckoutTotalsView {
    private TextView totalPriceView;
    private TextView freightView;

    private View reduceLayout;
    private TextView reduceView;

    private View couponLayout;
    private TextView couponView;
    private View freeCouponLayout;
    private TextView freeCouponView;
    private View balanceLayout;
    private TextView balanceView;

    private TextView taxTipView;
    private TextView taxView;

    /**
     * Stored by bind and read by both tip click listeners, so a tip tapped before the first bind
     * dereferences null.
     */
    private OrderCheckoutInfoContent checkoutInfo;

    public CheckoutTotalsView(View root) {
        this.totalPriceView = (TextView)root.findViewById(R.id.checkout_totalpricw);
        this.freightView = (TextView)root.findViewById(R.id.checkout_free_price);

        View useFreeTip = root.findViewById(R.id.use_free_tip);
        useFreeTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponDescriptionDialog dialog = new CouponDescriptionDialog(v.getContext());
                dialog.setDescriptionWithTitleRes(checkoutInfo.ship_desc, R.string.shoppcart_free_desc_title);
                dialog.show();
            }
        });

        this.reduceLayout = root.findViewById(R.id.checkout_reduceprice_layout);
        this.reduceView = (TextView)root.findViewById(R.id.checkout_reduceprice);

        this.couponLayout = root.findViewById(R.id.coupon_totalpricw_Layout);
        this.couponView = (TextView)root.findViewById(R.id.coupon_totalpricw);

        this.freeCouponLayout = root.findViewById(R.id.freecoupon_totalprice_layout);
        this.freeCouponView = (TextView)root.findViewById(R.id.freecoupon_totalprice);
        this.balanceLayout = root.findViewById(R.id.balance_totalprice_layout);
        this.balanceView = (TextView)root.findViewById(R.id.balance_totalprice);

        this.taxTipView = (TextView)root.findViewById(R.id.use_tax_tip);
        this.taxView = (TextView)root.findViewById(R.id.checkout_tax_price);
        this.taxTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponDescriptionDialog dialog = new CouponDescriptionDialog(v.getContext());
                dialog.setDescriptionWithTitleRes(checkoutInfo.tax_desc, R.string.shoppcart_tax_desc_title);
                dialog.show();
            }
        });
    }

    public void bind(OrderCheckoutInfoContent checkoutInfo2) {
        this.checkoutInfo = checkoutInfo2;
        MYCheckoutTotal checkoutTotal = checkoutInfo.checkout_total;
        // Without totals, no view is updated and the previous texts stay on screen. checkoutInfo
        // is still replaced, so the tips show the new descriptions.
        if (checkoutTotal == null) {
            return;
        }
        float money = checkoutTotal.total_price;
        totalPriceView.setText("¥".concat(DateUtils.formatFloat(money)));

        money = checkoutInfo.checkout_total.freight_price;
        // Exact float comparison: only a freight of exactly 0 shows the fixed text label (free
        // shipping) instead of a price.
        if (money == 0) {
            freightView.setText("包邮");
        } else {
            freightView.setText("¥".concat(DateUtils.formatFloat(money)));
        }

        money = checkoutInfo.checkout_total.reduce_price;
        // A reduction of 0 or less hides the whole row.
        if (money > 0) {
            this.reduceView.setText("-¥".concat(DateUtils.formatFloat(money)));
            this.reduceLayout.setVisibility(View.VISIBLE);
        } else {
            this.reduceLayout.setVisibility(View.GONE);
        }

        // The coupon, free-freight coupon and balance rows are cleared and hidden on each bind, so
        // the caller must reapply them afterwards.
        setCouponTotal(0);
        setFreeCouponTotal(0, false);
        setBalanceTotal(0, false);

        money = 0;
        // Tax is shown only when payTax == 1. Otherwise the label shows a formatted zero: payTax 0
        // with totalTax 12.5 still displays 0.
        if (checkoutInfo.checkout_total.payTax == 1) {
            money = checkoutInfo.checkout_total.totalTax;
        }
        this.taxView.setText("¥".concat(DateUtils.formatFloat(money)));
    }

    /**
     * Visibility follows isChecked alone, and the amount text is updated even while the row is
     * hidden.
     */
    public void setBalanceTotal(float amount, boolean isChecked) {
        this.balanceView.setText("-¥".concat(DateUtils.formatFloat(amount)));
        this.balanceLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    public void setCouponTotal(float price) {
        if (price > 0) {
            this.couponView.setText("-¥".concat(DateUtils.formatFloat(price)));
            this.couponLayout.setVisibility(View.VISIBLE);
        } else {
            this.couponLayout.setVisibility(View.GONE);
        }
    }

    /**
     * As with the balance row, the flag alone decides the final visibility.
     */
    public void setFreeCouponTotal(float amount, boolean isVisible) {
        this.freeCouponView.setText("-¥".concat(DateUtils.formatFloat(amount)));
        this.freeCouponLayout.setVisibility(View.VISIBLE);
        this.freeCouponLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Same rule as CheckoutButtonBar.bind: only the replace type switches to replace_color.
     */
    public void applyCheckOutTypeColors(CheckOutType checkoutType) {
        int resId = R.color.app_color;
        if (checkoutType != null && checkoutType == CheckOutType.replace) {
            resId = R.color.replace_color;
        }
        DeviceUtils.setTextColors(resId, totalPriceView, freightView, reduceView, couponView, freeCouponView, balanceView, taxView);
    }
}
