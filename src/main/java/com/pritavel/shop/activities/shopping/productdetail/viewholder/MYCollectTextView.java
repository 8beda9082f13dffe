/*
 * Toggles the bound sale item's collected state. setCollectData stores the item and selects the
 * view when collect is 1, and onClick removes or adds the collection through UserInfoApi depending
 * on that flag.
 */
package com.pritavel.shop.activities.shopping.productdetail.viewholder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.shop.api.descriptions.UserInfoApi;

public class MYCollectTextView extends TextView implements View.OnClickListener {
	MYSaleItemInfo saleItem;

	public MYCollectTextView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	@Override
	public void onClick(View v) {
		// Does nothing until an item is bound; the delegates, which receive this view, handle the
		// result.
		MYSaleItemInfo info = saleItem;
		if (info != null) {
			if(info.collect == 1){
				UserInfoApi.delectCollect(info.sale_item_id, new CancelCollectDelegate(this));
			}else{
				UserInfoApi.requestCollect(info.sale_item_id, new CollectDelegate(this));
			}
		}
	}

	public void setCollectData(MYSaleItemInfo saleItemInfo) {
		saleItem=saleItemInfo;
		setSelected((saleItem != null) && (saleItemInfo.collect == 1));
	}
}
