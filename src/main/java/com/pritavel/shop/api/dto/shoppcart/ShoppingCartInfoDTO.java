/*
 * Wrapper whose content is a single ShoppingCartInfoContent; it adds no fields or behaviour of its
 * own.
 */
package com.pritavel.shop.api.dto.shoppcart;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.shoppcart.ShoppingCartInfoContent;

/**
 * 用户购物车信息
 * 
 */
public class ShoppingCartInfoDTO extends BaseDTO {

	private static final long serialVersionUID = -1170045834037864376L;

	public ShoppingCartInfoContent content;
}
