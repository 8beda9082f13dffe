/*
 * Shows the free-freight coupon and balance options of the checkout page and reports toggles to a
 * CheckoutFooter. bindCheckoutInfo sets the count and amount texts and decides whether each switch
 * is visible. Switch clicks forward the switch's new checked state to the listener, and the
 * balance tip opens a description dialog from the bound info. Callers bind before the tip is
 * tapped and set the listener before toggles are expected; without a listener, toggles change only
 * the switch itself.
 */
package com.pritavel.shop.cart.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pritavel.pet.model.shoppcart.OrderCheckoutInfoContent;
import com.pritavel.shop.R;
import app.device.DateUtils;
import app.common.core.util.res.ResUtil;
import com.pritavel.shop.cart.balance.CouponDescriptionDialog;

public class CouponBalanceView implements View.OnClickListener {

    private TextView freeCouponCountView;
    private ToggleButton freeCouponSwitch;

    private TextView balanceAmountView;
    private ToggleButton balanceSwitch;
    private TextView balanceTipView;

    /**
     * Declares no methods. onClick casts the listener to CheckoutFooter, so only that type can be
     * passed.
     */
    public interface CouponBalanceListener {

    }

    private CouponBalanceListener listener;
    /**
     * Set by bindCheckoutInfo. The balance tip reads balance_desc from it.
     */
    private OrderCheckoutInfoContent checkoutInfo;

    public CouponBalanceView(View root) {

        freeCouponCountView = (TextView)root.findViewById(R.id.use_freecoupon_num);
        freeCouponSwitch = (ToggleButton)root.findViewById(R.id.freecouponswitchBtn);
        freeCouponSwitch.setOnClickListener(this);

        balanceAmountView = (TextView)root.findViewById(R.id.use_balance_price);
        balanceTipView = (TextView)root.findViewById(R.id.use_balance_tip);

        balanceSwitch = (ToggleButton)root.findViewById(R.id.balanceSwitchBtn);
        balanceSwitch.setOnClickListener(this);
        balanceTipView.setOnClickListener(this);
    }

    /**
     * Reflects the last bindCheckoutInfo, which shows the balance switch only when
     * isBalanceInvaild() returns true.
     */
    public boolean isBalanceVisible() {
        return balanceSwitch.getVisibility() == View.VISIBLE;
    }

    public boolean isFreeCouponVisible() {
        return freeCouponSwitch.getVisibility() == View.VISIBLE;
    }

    public void setBalanceChecked(boolean isChecked) {
        balanceSwitch.setChecked(isChecked);
    }

    public void setFreeCouponChecked(boolean isChecked) {
        freeCouponSwitch.setChecked(isChecked);
    }

    public void setListener(CouponBalanceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A ToggleButton flips its checked state before the click listener runs, so isChecked is
        // already the new state.
        if (v == freeCouponSwitch && listener != null) {
            boolean isChecked = freeCouponSwitch.isChecked();
            ((CheckoutFooter)listener).setFreightChecked(isChecked);
        }

        if (v == balanceSwitch && listener != null) {
            boolean isChecked = balanceSwitch.isChecked();
            ((CheckoutFooter)listener).setUseBalance(isChecked);
        }

        if (v == balanceTipView) {
            CouponDescriptionDialog dialog = new CouponDescriptionDialog(v.getContext());
            dialog.setDescriptionWithTitleRes(checkoutInfo.balance_desc, R.string.use_balance_description_title);
            dialog.show();
        }
    }

    public void bindCheckoutInfo(OrderCheckoutInfoContent checkoutInfo) {
        this.checkoutInfo = checkoutInfo;
        // The value is used as a count of free-freight coupons. 0 or less disables and hides the
        // switch; 2 shows the count text with 2 and an enabled switch.
        int mailValid = checkoutInfo.checkout_total.isMailInvaild();
        if (mailValid <= 0) {
            freeCouponCountView.setText(R.string.available_free_coupon_count_no);
            freeCouponSwitch.setEnabled(false);
            freeCouponSwitch.setVisibility(View.GONE);

        } else {
            freeCouponCountView.setText(ResUtil.getString(R.string.available_free_coupon_count, mailValid));
            freeCouponSwitch.setEnabled(true);
            freeCouponSwitch.setVisibility(View.VISIBLE);

        }

        // Only visibility follows isBalanceInvaild() here; the switch's checked state is left as
        // it was.
        if (this.checkoutInfo.checkout_total.isBalanceInvaild()) {
            balanceSwitch.setVisibility(View.VISIBLE);

        } else {
            balanceSwitch.setVisibility(View.GONE);

        }

        // A locked balance replaces the amount with a lock message. Otherwise usable_balance, with
        // the ¥ prefix, is put into the available-balance text.
        if (this.checkoutInfo.checkout_total.isBalanceLock()) {
            balanceAmountView.setText(R.string.checkout_available_balance_lock);
        } else {
            String money = "¥".concat(DateUtils.formatFloat(this.checkoutInfo.checkout_total.usable_balance));
            balanceAmountView.setText(ResUtil.getString(R.string.checkout_available_balance, money));
        }
    }
}
