/*
 * Response wrapper whose content is a plain int, not a nested object.
 */
package com.pritavel.shop.api.dto.common;

import com.pritavel.pet.baseclass.BaseDTO;

public class ShoppingCartCount extends BaseDTO {
	
	private static final long	serialVersionUID	= -3106379259556197067L;
	public int content;
}
