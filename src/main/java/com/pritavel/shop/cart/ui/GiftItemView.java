/*
 * Inflates one gift-choice row and fills its title from a ShoppCartGifInfo; callers read or toggle
 * the public checkBox themselves.
 */
package com.pritavel.shop.cart.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pritavel.pet.model.shoppcart.ShoppCartGifInfo;
import com.pritavel.shop.R;

public class GiftItemView {
	private View view;
    private TextView titleText;
    public CheckBox checkBox;
    
    private Context context;
    
    public GiftItemView(Context context) {
    	this.context = context;
    	
        this.view = LayoutInflater.from(context).inflate(R.layout.choose_gift_list_item, null);
        titleText = (TextView) this.view.findViewById(R.id.giftTitle);
        checkBox = (CheckBox) this.view.findViewById(R.id.gift_checkBox);
    }
    
    public View getView() {
		return view;
	}

	/**
	 * A null gift leaves the title as it was.
	 */
	public void bindGift(ShoppCartGifInfo info) {
        if (info != null) {
        		titleText.setText(info.name);
        }
    }
	
}
