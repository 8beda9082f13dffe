/*
 * Loads the checkout summary. On success it stores the content on the activity and pushes it into
 * the footer, address, price and invoice views. A null reply or null content leaves the screen
 * unchanged.
 */
package com.pritavel.shop.activities.shopping.shoppcart.activity;

import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.dto.shoppcart.OrderCheckoutInfo;

class CheckOutInfoDelegate extends ApiBaseDelegate {
	final CheckOutActivity activity;

	@Override
	public void onRequestFinish() {
		activity.dismissLoadingDialog();
	}

	@Override
	public void onRequestSuccess(Object element) {
		OrderCheckoutInfo dto = (OrderCheckoutInfo) element;
		if (dto != null && dto.content != null) {
			CheckOutActivity host = activity;
			// Stored on the activity first, because each view below reads it back through
			// host.checkoutInfo.
			host.checkoutInfo = dto.content;
			host.payFootbar.bind(host.checkoutInfo, host.checkOutType);
			host.addressView.setAddress(host.checkoutInfo.defaltAddress);
			host.priceView.setCheckOutType(host.checkOutType);
			host.priceView.setCheckoutInfo(host.checkoutInfo);
			host.invoiceView.bindCheckoutInfo(host.checkoutInfo);
		}
	}

	CheckOutInfoDelegate(CheckOutActivity h) {
		activity = h;
	}
}
