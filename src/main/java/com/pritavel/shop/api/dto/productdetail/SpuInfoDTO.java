/*
 * Response wrapper whose content holds a sale item and a plain int passed, which no updateData
 * override here forwards.
 */
package com.pritavel.shop.api.dto.productdetail;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.shop.MYSaleItemInfo;

public class SpuInfoDTO extends BaseDTO {
	public SpuInfo content;

	public static class SpuInfo {
		public int				passed;
		public MYSaleItemInfo	sale_item;
	}
}
