/*
 * Renders the checkout footer: the coupon row, the price breakdown in CheckoutTotalsView and the
 * balance and free-freight switches in CouponBalanceView, and keeps the payable amount in step
 * with them. setCheckoutInfo must run before any balance, freight or coupon refresh, because those
 * paths all read checkoutInfo.checkout_total. Each setter and result path first recomputes the
 * balance deduction with updateBalanceUse, which depends on the coupon discount and the freight
 * flag. refreshCouponView then pushes the coupon total and the final amount to the listener.
 * Coupons are picked in UseCouponActivity and come back through handleActivityResult; cancelling
 * goes through a checkout request and CancelCouponCallback.
 */
package com.pritavel.shop.cart.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavel.pet.model.shoppcart.CheckOutType;
import com.pritavel.pet.model.shoppcart.MYCheckoutTotal;
import com.pritavel.pet.model.shoppcart.OrderCheckoutInfoContent;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.shoppcart.activity.CheckOutActivity;
import com.pritavel.shop.activities.shopping.shoppcart.activity.UseCouponActivity;
import com.pritavel.shop.api.descriptions.ShoppingApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import app.device.DateUtils;
import app.device.DeviceUtils;
import app.common.core.util.res.ResUtil;

import java.util.ArrayList;

public class CheckoutFooter implements View.OnClickListener, CouponBalanceView.CouponBalanceListener {
    /**
     * Request code for UseCouponActivity; the host activity must pass its onActivityResult
     * arguments to handleActivityResult so this code gets matched.
     */
    private static final int REQUEST_CODE_USE_COUPON = 10001;

    private View view;
    /**
     * Package-private so CancelCouponCallback can dismiss the loading dialog on it.
     */
    Activity activity;
    private CheckOutType checkOutType;
    /**
     * Package-private for CancelCouponCallback; both here and in the callback it is cast to
     * CheckOutActivity, so the listener set must be one.
     */
    CheckoutFooterListener listener;

    private RelativeLayout couponLayout;
    private ImageView arrowView;
    private TextView useCouponText;
    private TextView couponNumText;
    private TextView couponNumTextView;
    private TextView cancelCouponText;

    /**
     * Balance deduction currently applied; it is 0 whenever the balance switch is off.
     */
    private float balanceAmount;
    private float couponDiscount;
    private int couponCount;
    private boolean freightChecked = false;
    private boolean useBalance = false;
    /**
     * Coupon identifiers returned by UseCouponActivity; null and empty both count as no coupon
     * applied.
     */
    private ArrayList<String> couponList;

    CheckoutTotalsView displayPriceView;
    OrderCheckoutInfoContent checkoutInfo;
    private CouponBalanceView controlPriceView;

    public interface CheckoutFooterListener {
        void updatePayAmount(float balance);
        void refreshAddressAndInvoice();
    }

    public CheckoutFooter(Activity ac) {
        activity = ac;
        view = LayoutInflater.from(activity).inflate(R.layout.checkout_listview_footer, null);

        couponLayout = (RelativeLayout) view.findViewById(R.id.coupon_relativeLayout);
        arrowView = (ImageView) view.findViewById(R.id.use_coupon_arrow);
        useCouponText = (TextView) view.findViewById(R.id.use_coupon_textview);
        couponNumText = (TextView) view.findViewById(R.id.use_coupon_numtextview);
        couponNumText.setVisibility(View.VISIBLE);
        couponNumTextView = (TextView) view.findViewById(R.id.coupon_num_textview);
        couponNumTextView.setVisibility(View.GONE);
        cancelCouponText = (TextView) view.findViewById(R.id.cancel_coupon_textview);
        cancelCouponText.setVisibility(View.GONE);
        displayPriceView = new CheckoutTotalsView(view.findViewById(R.id.checkout_listview_displayprice));
        controlPriceView = new CouponBalanceView(view.findViewById(R.id.checkout_listview_control_price));
        controlPriceView.setListener(this);

        couponLayout.setOnClickListener(this);
        cancelCouponText.setOnClickListener(this);
    }

    /**
     * Resets the coupon selection after a successful cancel: toast, empty list, zero discount,
     * then recompute the balance (its cap depends on the discount) before redrawing the row and
     * totals.
     */
    static void clearCoupon(CheckoutFooter footer) {
    	DeviceUtils.showToastRes(R.string.cancel_use_coupon_toast);
    	footer.couponList = new ArrayList<String>();
    	footer.couponDiscount = 0;
    	footer.updateBalanceUse(footer.useBalance);
    	footer.refreshCouponView();
    }

    private void refreshCouponView() {
        // With usable coupons, the row shows either the applied discount with a cancel link or the
        // use-coupon prompt with an arrow; with none, it also drops any earlier selection so the
        // discount cannot linger.
        if (couponCount > 0) {
            couponNumText.setText(ResUtil.getString(R.string.available_coupon_count, couponCount));
            if (couponList != null && !couponList.isEmpty()) {
                couponNumTextView.setText(ResUtil.getString(R.string.xxx_coupon_used, DateUtils.formatFloat(couponDiscount)));

                cancelCouponText.setVisibility(View.VISIBLE);
                couponNumTextView.setVisibility(View.VISIBLE);
                useCouponText.setVisibility(View.GONE);
                arrowView.setVisibility(View.GONE);
            } else {
                arrowView.setVisibility(View.VISIBLE);
                couponNumTextView.setVisibility(View.GONE);
                cancelCouponText.setVisibility(View.GONE);
                useCouponText.setVisibility(View.VISIBLE);
                useCouponText.setText(R.string.use_coupon);
            }
        } else {
            couponNumText.setText(ResUtil.getString(R.string.available_coupon_count_no));
            arrowView.setVisibility(View.INVISIBLE);
            couponNumTextView.setVisibility(View.GONE);
            cancelCouponText.setVisibility(View.GONE);
            useCouponText.setVisibility(View.INVISIBLE);

            couponList = new ArrayList<String>();
            couponDiscount = 0;
        }
        displayPriceView.setCouponTotal(couponDiscount);
        if (listener != null) {
            MYCheckoutTotal total = checkoutInfo.checkout_total;
            // Example: pay_price 100, couponDiscount 10, balanceAmount 20 and freight_price 8 with
            // freight checked give 100 - 10 - 20 - 8 = 62.
            float price = total.pay_price - couponDiscount - balanceAmount
                    - (freightChecked ? total.freight_price : 0);
            ((CheckOutActivity) listener).updatePayAmount(price);
        }
    }

    public void setFreightChecked(boolean isChecked) {
        freightChecked = isChecked;
        // Freight is only deducted in the totals when checked; the balance is recomputed because
        // its maximum depends on the freight flag.
        float v = isChecked ? checkoutInfo.checkout_total.freight_price : 0;
        displayPriceView.setFreeCouponTotal(v, isChecked);
        updateBalanceUse(useBalance);
        refreshCouponView();
    }

    public void setCheckoutInfo(OrderCheckoutInfoContent info) {
        checkoutInfo = info;
        // Server's usable coupon count; handleActivityResult may overwrite it with the count that
        // UseCouponActivity returns.
        couponCount = info.checkout_total.usable_coupon_num;

        displayPriceView.bind(info);
        controlPriceView.bindCheckoutInfo(info);
        // This first refresh resets the coupon state when no coupons are usable, so the balance
        // below is capped with the right discount.
        refreshCouponView();

        boolean balanceSelectable = controlPriceView.isBalanceVisible();
        // A balance choice survives rebinding only while the new info still shows the balance
        // option; the freight choice below follows the same rule.
        useBalance = useBalance && balanceSelectable;
        controlPriceView.setBalanceChecked(useBalance);
        updateBalanceUse(useBalance);
        refreshCouponView();

        boolean freeCouponSelectable = controlPriceView.isFreeCouponVisible();
        freightChecked = freightChecked && freeCouponSelectable;
        controlPriceView.setFreeCouponChecked(freightChecked);
        // setFreightChecked recomputes the balance and refreshes the row again, so the final
        // display reflects coupon, balance and freight together.
        setFreightChecked(freightChecked);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coupon_relativeLayout:
                if (checkoutInfo != null) {
                    MYCheckoutTotal checkout_total = checkoutInfo.checkout_total;
                    // 代金券可用金额不含运费、税费（payTax 为 1 时）及跨境费用
                    float usefulAmount = checkout_total.pay_price - checkout_total.freight_price
                                    - (checkout_total.payTax == 1 ? checkout_total.totalTax : 0)
                                    - checkout_total.isHaveCrossOrder();
                    // Nothing opens when no amount is left for coupons or no coupons are usable.
                    // Example: pay_price 100, freight 10, payTax 1 with totalTax 5 and
                    // isHaveCrossOrder() 0 give 85.
                    if (usefulAmount <= 0) {
                        return;
                    }
                    if (couponCount <= 0) {
                        return;
                    }
                    // Round-trips the amount through DateUtils.formatFloat, the same formatting
                    // used for displayed amounts in this class.
                    float couponPrice = Float.valueOf(DateUtils.formatFloat(usefulAmount));
                    Intent intent = new Intent(activity, UseCouponActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putFloat("price", couponPrice);
                    bundle.putSerializable("secKillCheckoutParam", checkoutInfo.seckillParam);
                    bundle.putSerializable("CheckOutType", checkOutType);
                    intent.putExtras(bundle);
                    activity.startActivityForResult(intent, REQUEST_CODE_USE_COUPON);
                }
                break;
            case R.id.cancel_coupon_textview:
                // Shows the loading dialog that CancelCouponCallback.onRequestFinish dismisses.
                if (couponList != null) {
                    ((BaseActivity) activity).showLoadingDialogWithMessage(null, false);
                    // Seckill type is used whenever seckillParam is present; otherwise the type
                    // given to setCheckOutType is reused.
                    CheckOutType actionType = this.checkoutInfo.seckillParam == null ? checkOutType : CheckOutType.seckill;
                    ShoppingApi.orderCheckout(actionType, this.checkoutInfo.seckillParam, null, new CancelCouponCallback(this));
                }
                break;
        }
    }

    private void updateBalanceUse(boolean isUsed) {
        useBalance = isUsed;
        // The maximum balance comes from getBalanceMaxBalancePrice given the current discount and
        // freight flag, so call this after either of them changes.
        balanceAmount = isUsed ? checkoutInfo.checkout_total.getBalanceMaxBalancePrice(couponDiscount,freightChecked) : 0;
        displayPriceView.setBalanceTotal(balanceAmount, useBalance);
    }

    public float getBalanceAmount() {
        return balanceAmount;
    }

    public boolean isBalanceUsed() {
        // True only when the switch is on and a positive amount was computed; a zero cap counts as
        // not used.
        return (useBalance && balanceAmount > 0);
    }

    public ArrayList<String> getCouponList() {
        return couponList;
    }

    public boolean isFreightChecked() {
        return freightChecked;
    }

    public View getView() {
        return view;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_USE_COUPON:
                    OrderCheckoutInfoContent result = (OrderCheckoutInfoContent) data.getSerializableExtra("OrderCheckoutInfoContent");
                    if (result != null) {
                        // Merging and rebinding happen first; the coupon fields below then
                        // overwrite what rebinding left, and the balance and row are recomputed
                        // from them.
                        checkoutInfo.updateWith(result);
                        setCheckoutInfo(checkoutInfo);
                    }
                    couponList = (ArrayList<String>) data.getSerializableExtra("Coupon");
                    // A missing CouponNum extra reads as 0, which makes refreshCouponView treat
                    // coupons as unavailable and clear the list and discount just read.
                    couponCount = data.getIntExtra("CouponNum", 0);
                    couponDiscount = data.getFloatExtra("CouponActivePrice", 0);
                    updateBalanceUse(useBalance);
                    refreshCouponView();
                    if(listener != null) ((CheckOutActivity)listener).refreshAddressAndInvoice();
                    break;
            }
        }
    }

    /**
     * Entry point for the balance switch; recomputes the deduction and then the payable amount.
     */
    public void setUseBalance(boolean useBalance) {
        updateBalanceUse(useBalance);
        refreshCouponView();
    }

    public void setCheckOutType(CheckOutType checkOutType) {
        this.checkOutType = checkOutType;
        // Colours per checkout type are handled by the totals view; onClick also sends this type
        // to UseCouponActivity and to the cancel request.
        displayPriceView.applyCheckOutTypeColors(checkOutType);
    }

    public void setListener(CheckoutFooterListener listener) {
        this.listener = listener;
    }
}
