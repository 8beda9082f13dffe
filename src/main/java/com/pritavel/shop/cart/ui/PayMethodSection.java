/*
 * Binds a checkout result into the payment panel: it adds one PayMethodView per pay platform,
 * shows the order code, tips and amount, and tracks the selected platform. PayMethodView reports
 * taps through OnPaySelectedListener. selectPayPlat then unchecks every other row, so only the
 * chosen one stays checked. The caller supplies the pay button's click handling through
 * setPayButtonListener.
 */
package com.pritavel.shop.cart.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavel.pet.model.shoppcart.CheckOutResult;
import com.pritavel.pet.model.shoppcart.PayPLat;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.shoppcart.uiwidget.PayMethodView;
import app.device.DateUtils;
import app.common.core.util.res.ResUtil;

import java.util.ArrayList;

public class PayMethodSection implements PayMethodView.OnPaySelectedListener {
    private View view;
    private LinearLayout payMethodLayout;
    private TextView payTipsText;
    private RelativeLayout payTipsLayout;
    private TextView suborderNumText;
    private TextView payAmountText;
    private TextView payButton;

    private CheckOutResult payResult;
    private PayPLat selectedPayPlat;

    public PayMethodSection(View view) {
        this.view = view;
        payMethodLayout = (LinearLayout) view.findViewById(R.id.pay_method_linearLayout);
        payTipsText = (TextView) this.view.findViewById(R.id.pay_tips_textView);
        payTipsLayout = (RelativeLayout) this.view.findViewById(R.id.pay_tips_relativeLayout);
        suborderNumText = (TextView) this.view.findViewById(R.id.suborder_number_textView);
        payAmountText = (TextView) this.view.findViewById(R.id.cart_pay_money_amount);
        payButton = (TextView) this.view.findViewById(R.id.cart_pay_textView);
    }

    public PayPLat getSelectedPayPlat() {
        return selectedPayPlat;
    }

    public void bindResult(CheckOutResult result) {
        payResult = result;
        suborderNumText.setText(ResUtil.getString(R.string.pay_detail_ordercodeformat, result.super_order_code));
        ArrayList<PayPLat> payPlats = payResult.list_pay_plat;
        // Rows are appended to the layout, so calling bindResult again adds a second set; if
        // several platforms are flagged as selected, the last one wins.
        for (int i = 0, len = payPlats.size(); i < len; i++) {
            if (payPlats.get(i).isSelected()) {
                selectedPayPlat = payPlats.get(i);
            }
            PayMethodView payMethodView = new PayMethodView(view.getContext());
            payMethodView.setPayMethod(payPlats.get(i));
            payMethodView.setPaySelectedListener(this);
            payMethodLayout.addView(payMethodView);
        }
        // Server tips take precedence; the string resource is the fallback when order_success_tips
        // is empty.
        setPayTips(TextUtils.isEmpty(payResult.order_success_tips) ? ResUtil.getString(R.string.pay_time_tips)
                : payResult.order_success_tips);
        float price = payResult.deal_price;
        // A deal price of 0 or less leaves the amount text as the layout set it.
        if (price > 0) {
            payAmountText.setText("¥" + DateUtils.formatFloat(price));
        }
        payButton.setText(R.string.realPayMoney);
        payButton.setEnabled(true);
        payButton.setText(ResUtil.getString(R.string.realPayMoney));
    }

    public void selectPayPlat(PayPLat plat) {
        this.selectedPayPlat = plat;
        for (int i = 0, len = payMethodLayout.getChildCount(); i < len; i++) {
            PayMethodView view = (PayMethodView) payMethodLayout.getChildAt(i);
            // Comparison is by reference against the PayPLat each row was given, so plat must be
            // one of the objects from list_pay_plat.
            if (selectedPayPlat != view.getPayMethod()) {
                view.uncheck();
            }
        }
    }

    public void setPayButtonListener(View.OnClickListener listener) {
        payButton.setOnClickListener(listener);
    }

    public void setPayTips(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            payTipsText.setText(msg);
        } else {
            // An empty message hides the whole tips area; a non-empty one only sets the text and
            // does not make a hidden area visible again.
            payTipsLayout.setVisibility(View.GONE);
        }
    }

}
