/*
 * Handles the reply to an address change. On success it shows a toast and makes the checkout
 * activity reload its checkout info, so the new address is shown.
 */
package com.pritavel.shop.activities.shopping.shoppcart.activity;

import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import app.device.DeviceUtils;

class AddressUpdateDelegate extends ApiBaseDelegate {
	final CheckOutActivity activity;

	@Override
	public void onRequestFinish() {
	}

	@Override
	public void onRequestSuccess(Object element) {
		DeviceUtils.showToast("更换地址成功");
		activity.getCheckoutInfo();
	}

	AddressUpdateDelegate(CheckOutActivity h) {
		activity = h;
	}
}
