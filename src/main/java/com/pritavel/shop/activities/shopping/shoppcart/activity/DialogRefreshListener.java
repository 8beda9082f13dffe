/*
 * Click listener for checkout dialogs that always dismisses the dialog. When built with refresh
 * true, it also returns RESULT_OK with a "refresh" extra on the launching intent and closes the
 * checkout page.
 */
package com.pritavel.shop.activities.shopping.shoppcart.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class DialogRefreshListener implements DialogInterface.OnClickListener {
	final CheckOutActivity activity;
	final boolean refresh;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (refresh) {
			Intent data = activity.getIntent();
			data.putExtra("refresh", true);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}
	}

	DialogRefreshListener(CheckOutActivity h, boolean r) {
		activity = h;
		refresh = r;
	}
}
