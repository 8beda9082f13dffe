/*
 * A header for the order list that shows one line of text and hides it when there is nothing to
 * show.
 */
package com.pritavel.shop.activities.account.order.uiwidget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pritavel.shop.R;

public class OrderHeaderView extends FrameLayout{
	private TextView wordsText;
	public OrderHeaderView(Context context) {
		super(context, null);
		View emptyView = View.inflate(context, R.layout.orderlist_header, this);
		wordsText = (TextView)emptyView.findViewById(R.id.orderWords);
	}
	
	public void setText(String text){
		wordsText.setText(text);
		// Null or empty text sets the label GONE, so it takes no space.
		wordsText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
	}

}
