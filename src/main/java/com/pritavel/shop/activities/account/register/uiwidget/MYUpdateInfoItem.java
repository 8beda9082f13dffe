/*
 * A clickable row that inflates a title-and-value layout into itself. Callers set the title from a
 * string resource and the value as text, and read the value back with surrounding whitespace
 * removed.
 */
package com.pritavel.shop.activities.account.register.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavel.shop.R;

public class MYUpdateInfoItem extends RelativeLayout{

	private TextView titleView;
	private TextView valueView;
	public MYUpdateInfoItem(final Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.layout_updateuserinfo_item, this);
		setGravity(15);
		setClickable(true);
		setBackgroundResource(R.drawable.bg_text_color_wg_selector);
		titleView = (TextView) findViewById(R.id.left_title);
		valueView = (TextView) findViewById(R.id.value);
	}
	public void setTitleAndValue(int titleID , String toValue) {
		titleView.setText(titleID);
		valueView.setText(toValue);
		
	}
	/**
	 * Returns the shown value trimmed, so a value of "  abc " reads back as "abc".
	 */
	public String getVaule() {
		return valueView.getText().toString().trim();
	}
	public void setVaule(String string) {
		valueView.setText(string);
	}
}
