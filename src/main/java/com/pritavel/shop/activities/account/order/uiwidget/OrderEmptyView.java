/*
 * A centered vertical view that inflates the empty-list layout into itself and shows a message
 * from a string resource plus an optional tip.
 */
package com.pritavel.shop.activities.account.order.uiwidget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.shop.R;

public class OrderEmptyView extends LinearLayout {
	private TextView emptyText, tipText;

	public OrderEmptyView(Context context) {
		super(context, null);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		View emptyView = View.inflate(context, R.layout.order_empty, this);
		emptyText = (TextView) emptyView.findViewById(R.id.emptylist);
		tipText = (TextView) emptyView.findViewById(R.id.order_tip);
	}

	public void showEmpty(int id, String tips) {
		emptyText.setText(getContext().getString(id));
		tipText.setText(tips);
		// A null or empty tip hides the tip line instead of leaving a blank gap.
		tipText.setVisibility(TextUtils.isEmpty(tips) ? GONE : VISIBLE);
	}

}
