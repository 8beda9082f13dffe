/*
 * Opens the logistics screen for the order held by an OrderDetailHeaderItem, passing its order
 * code.
 */
package com.pritavel.shop.activities.account.order.uiwidget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pritavel.shop.activities.account.order.activity.LogisticsActivity;
import com.pritavel.shop.modules.supetsrouter.uinav.UINav;

final class OrderLogisticsClickListener implements View.OnClickListener {
	final OrderDetailHeaderItem headerItem;

	public OrderLogisticsClickListener(OrderDetailHeaderItem item) {
		this.headerItem = item;
	}

	@Override
	public void onClick(View v) {
		// 查询物流
		Context mActivity = headerItem.getContext();
		String order_code =	 headerItem.orderDetail.order_info.order_code;
		Intent intent = new Intent(mActivity, LogisticsActivity.class);
		intent.putExtra("CODE", order_code);
		// The String cast selects the putExtra(String, String) overload, since a bare null would
		// match several overloads; package_id is sent as null.
		intent.putExtra("package_id", (String) null);
		UINav.pushStandard(mActivity, intent);
	}
}
