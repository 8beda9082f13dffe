/*
 * Carries recommended sale items, read from the item_info key into productInfos. RecommendType
 * names four values: cart, home, item and payment.
 */
package com.pritavel.pet.model.account;

import com.google.gson.annotations.SerializedName;
import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.shop.MYSaleItemInfo;

import java.util.ArrayList;

public class RecommendProductContent extends MYData {

	public static enum RecommendType {
		cart, home, item, payment;
	}

	@SerializedName("item_info")
	public ArrayList<MYSaleItemInfo> productInfos;
}
