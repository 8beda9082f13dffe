/*
 * Copies the order code of an order detail header to the clipboard and confirms with a short toast
 * at the top of the screen.
 */
package com.pritavel.shop.activities.account.order.uiwidget;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.pritavel.shop.AppGlobals;
import com.pritavel.shop.R;

final class OrderCodeCopyListener implements View.OnClickListener {
	final OrderDetailHeaderItem headerItem;

	public OrderCodeCopyListener(OrderDetailHeaderItem item) {
		this.headerItem = item;
	}

	@Override
	public void onClick(View v) {
		// 复制订单号
		try {
			// Reads the detail stored by OrderDetailHeaderItem.setData; if that is still null, the
			// exception is caught below and nothing is copied or shown.
			String order_code = headerItem.orderDetail.order_info.order_code;
			ClipboardManager clipboard = (ClipboardManager) v.getContext()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(order_code.trim());
			Toast toast = Toast.makeText(AppGlobals.getContext(),
					R.string.ordercode_copy_success, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP, 0, 0);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
