/*
 * Builds one row of a logistics timeline by inflating a layout into itself and keeping its
 * connector lines, status icon and two text views. Callers fill the text with setData, may hide
 * the lower connector with hideBottomLine, and restyle the icon through setHintLine or
 * setLeftRight. Both of those set the icon background, so whichever runs last decides the icon.
 */
package com.pritavel.shop.activities.account.order.uiwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.pet.model.order.MYExpress_item;
import com.pritavel.shop.R;

public class LogisticsItem extends LinearLayout{
	private Context mContext;
	private View itemView;

	private View topLine;
	private ImageView icon;
	private TextView infoText;
	private TextView timeText;
	private View bottomLine;
	
	private int lineHeight = 60;

	public LogisticsItem(Context context) {
		super(context);
		mContext = context;
		
		// Inflating with this as root attaches the layout to this row, so the returned view is the
		// row itself.
		itemView = LayoutInflater.from(mContext).inflate(R.layout.logistics_item,
				this);
		
		topLine = findViewById(R.id.logistics_line_top);
		icon = (ImageView) findViewById(R.id.logistics_icon);
		infoText = (TextView) findViewById(R.id.logistics_info);
		timeText = (TextView) findViewById(R.id.logistics_time);
		
		bottomLine = findViewById(R.id.bottom_line);
		
		findViewById(R.id.info_top_line);
		findViewById(R.id.info_bottom_line);
	}
	
	public void hideBottomLine()
	{
		bottomLine.setVisibility(View.GONE);
	}

	public void setData(MYExpress_item express_item) {
		infoText.setText(express_item.change_remark);
		timeText.setText(express_item.change_time);
	}
	
	public void setHintLine(MYExpress_item express_item){
		
		icon.setBackgroundResource(R.drawable.logistics_doing);
		topLine.setBackgroundColor(this.getResources().getColor(R.color.white));
		
		infoText.setTextColor(this.getResources().getColor(R.color.app_color));
		timeText.setTextColor(getResources().getColor(R.color.app_color));
	}
	
	/**
	 * true picks the right-hand icon drawable and false the left-hand one.
	 */
	public void setLeftRight(boolean left){
		if(left){
			icon.setBackgroundResource(R.drawable.logistics_right);
		} else{
			icon.setBackgroundResource(R.drawable.logistics_left);
		}
	}

}
