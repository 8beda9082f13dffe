/*
 * Response wrapper whose content holds two float amounts, total_price and delivery_price.
 */
package com.pritavel.shop.api.dto.minato;

import com.pritavel.pet.baseclass.BaseDTO;

public class MinatoAddCartDTO extends BaseDTO {
	public MinatoAddCartContent	content;

	public static class MinatoAddCartContent {
		public float	total_price;
		public float	delivery_price;
	}
}
