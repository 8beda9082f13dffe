/*
 * Shows the price breakdown at the foot of an order detail. setData writes each amount with a yen
 * sign and DateUtils.formatFloat. It then builds the checkout line from a string resource with the
 * paid price highlighted, and tints every amount with one color picked from the order type.
 */
package com.pritavel.shop.activities.account.order.uiwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.pet.model.order.MYOrder_child_infos;
import com.pritavel.shop.R;
import com.pritavel.shop.modules.utils.ColorSpanBuilder;

import app.common.core.util.res.ResUtil;
import app.device.DateUtils;
import app.device.DeviceUtils;

public class OrderDetailFooterItem extends LinearLayout {
	private TextView checkPriceText;
	private TextView reducePriceText;
	private TextView freePriceText;//运费
	private TextView balancePriceText; // 余额
	private TextView totalPriceText;
	private TextView couponPriceText;
	private TextView taxPriceText; // 关税
	public OrderDetailFooterItem(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(
				R.layout.order_detail_checkout_item, this);
		this.setOrientation(VERTICAL);

		checkPriceText = (TextView) this.findViewById(R.id.checkprice);
		reducePriceText = (TextView) this.findViewById(R.id.reduceprice);
		freePriceText = (TextView) this.findViewById(R.id.freeprice);
		balancePriceText = (TextView) this.findViewById(R.id.balance_price);
		totalPriceText = (TextView) this.findViewById(R.id.totalprice);
		couponPriceText = (TextView) this.findViewById(R.id.coupon_price);
		taxPriceText = (TextView) this.findViewById(R.id.tax_price);
	}

	public void setData(MYOrder_child_infos order_info) {
		// A null order leaves whatever text the views already show.
		if (order_info == null) {
			return;
		}
		totalPriceText.setText("¥"+DateUtils.formatFloat(order_info.sale_price));
		reducePriceText.setText("¥"+DateUtils.formatFloat(order_info.reduce_price));
		taxPriceText.setText("¥"+DateUtils.formatFloat(order_info.tax));
		freePriceText.setText("¥"+DateUtils.formatFloat(order_info.freight_price));
		couponPriceText.setText("¥"+DateUtils.formatFloat(order_info.coupon_price));		
		balancePriceText.setText("¥"+DateUtils.formatFloat(order_info.used_balance));
		String price = "¥"
				+ DateUtils.formatFloat(order_info.pay_price);
		// The same price string goes into the resource format and to ColorSpanBuilder, which
		// colors that substring inside the formatted line.
		String priceinfo = ResUtil.getString(
				R.string.order_detail_checkoutprice, price);
		// Order type 2 gets replace_color and every other type gets app_color; for example, type 1
		// puts app_color on the checkout price and on all six amounts.
		final int colorId = order_info.order_type == 2 ? R.color.replace_color
				: R.color.app_color;
		checkPriceText.setText(new ColorSpanBuilder(priceinfo, price)
				.setColor(colorId).build());
		DeviceUtils.setTextColors(colorId, reducePriceText,
				freePriceText, 	totalPriceText, 
				couponPriceText, balancePriceText, taxPriceText);
	}

}
