/*
 * Builds the header shown after a successful payment: the paid amount, plus two links whose click
 * listeners are set by callers.
 */
package com.pritavel.shop.cart.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pritavel.shop.R;
import com.pritavel.shop.modules.utils.ColorSpanBuilder;
import app.common.core.util.res.ResUtil;
import app.device.DateUtils;

public class PaySuccessHeader {
	private View headerView;
	private TextView payMoneyText;
	private TextView continueShoppingText;
	private TextView viewOrderDetailText;

	public PaySuccessHeader(Context context) {
		headerView = LayoutInflater.from(context).inflate(R.layout.pay_success_header, null);
		payMoneyText = (TextView) headerView.findViewById(R.id.pay_money_amount);
		continueShoppingText = (TextView) headerView.findViewById(R.id.continue_shopping_textView);
		viewOrderDetailText = (TextView) headerView.findViewById(R.id.view_order_detail);
	}

	public View getView() {
		return headerView;
	}

	/**
	 * A negative amount is shown as zero, so -2.5 is formatted as 0. The text is the success_pay
	 * string, a space, "¥" and the amount from formatDouble, colored with app_color through
	 * ColorSpanBuilder.
	 */
	public void setPayMoney(double payMoney) {
		if (payMoney < 0) {
			payMoney = 0;
		}
		String text = ResUtil.getString(R.string.success_pay);
		String amountText = DateUtils.formatDouble(payMoney);

		ColorSpanBuilder span = new ColorSpanBuilder(text + " ¥" + amountText, 5);
		span.setColor(R.color.app_color);
		payMoneyText.setText(span.build());
	}

	public void setContinueShoppingListener(View.OnClickListener listener) {
		continueShoppingText.setOnClickListener(listener);
	}

	public void setViewOrderDetailListener(View.OnClickListener listener) {
		viewOrderDetailText.setOnClickListener(listener);
	}
}
