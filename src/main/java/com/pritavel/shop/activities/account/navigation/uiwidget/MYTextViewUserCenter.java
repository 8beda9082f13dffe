/*
 * Compound row view: the constructor inflates layout_usercenter_item into itself and keeps the
 * label and value TextViews, so the setters can change them later.
 */
package com.pritavel.shop.activities.account.navigation.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavel.shop.R;

/**
 * Row of the user centre and the settings: a label on the left, an optional value on the right and
 * a right arrow after it; clickable, with a selector background.
 */
public class MYTextViewUserCenter extends RelativeLayout {

	private TextView labelView;
	private TextView valueView;

	public MYTextViewUserCenter(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflated with this as the attached root, so the row's children come from the layout and
		// the findViewById calls below can reach them.
		LayoutInflater.from(getContext()).inflate(R.layout.layout_usercenter_item, this);
		setClickable(true);
		setBackgroundResource(R.drawable.bg_text_color_wg_selector);
		labelView = (TextView) findViewById(R.id.usercenter_item_label);
		valueView = (TextView) findViewById(R.id.usercenter_item_value);
	}

	public void setLaberName(String name) {
		labelView.setText(name);
	}

	public void setValue(String value) {
		valueView.setText(value);
	}

	/**
	 * Removes the right arrow, for rows that open nothing further.
	 */
	public void clearDrawables() {
		// The arrow is a compound drawable of the value view; passing zero for all four sides
		// removes every drawable of that view, not only the arrow.
		valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	}
}
