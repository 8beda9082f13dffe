/*
 * Response wrapper whose content pairs two float amounts with a list of key-value filter entries
 * and a list of MYSaleItemInfo.
 */
package com.pritavel.shop.api.dto.minato;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.shop.MYSaleItemInfo;

import java.util.ArrayList;

public class MinatoListDTO extends BaseDTO {
	public MinatoListContent	content;

	public static class MinatoListContent {
		public float	amount;
		public float	min_amount;
		public ArrayList<MinatoFilterKeyVaule>	filter_info;
		public ArrayList<MYSaleItemInfo>		sale_items;
	}
	/**
	 * One filter entry as a string key and a string value; unlike the content class, it extends
	 * MYData.
	 */
	public static class MinatoFilterKeyVaule extends MYData{
		public String key;
		public String value;
	}
}
