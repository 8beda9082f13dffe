/*
 * Response wrapper whose content is a string-to-string map read by key.
 */
package com.pritavel.shop.api.dto.productdetail;

import com.pritavel.pet.baseclass.BaseDTO;

import java.util.HashMap;

public class ProductPromotePlusScoreDTO extends BaseDTO{
	public HashMap<String,String> content;

	/**
	 * Gives the success_tips entry, or null when that key is missing, or empty text when content
	 * itself is null.
	 */
	public String getTips() {
		if(content!=null){
			return content.get("success_tips");
		}
		return "";
	}
}
