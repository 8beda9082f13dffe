/*
 * Wrapper that holds a single string value, amount.
 */
package com.pritavel.shop.api.dto.shoppcart;

import com.google.gson.annotations.SerializedName;
import com.pritavel.pet.baseclass.BaseDTO;

/**
 * 购物车数量
 * 
 */
public class ShoppingCartNumber extends BaseDTO {

	private static final long serialVersionUID = 6119443633044954277L;
	/**
	 * Gson fills amount from the JSON key content, so the value arrives as text.
	 */
	@SerializedName("content")
	public String amount;
}
