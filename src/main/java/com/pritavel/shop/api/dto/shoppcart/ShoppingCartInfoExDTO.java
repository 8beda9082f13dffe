/*
 * Wrapper like ShoppingCartInfoDTO, except that its content is a ShoppingCartInfoContextEx instead
 * of a ShoppingCartInfoContent.
 */
package com.pritavel.shop.api.dto.shoppcart;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.shoppcart.ShoppingCartInfoContextEx;

/**
 * 用户购物车信息
 *
 */
public class ShoppingCartInfoExDTO extends BaseDTO {

	private static final long serialVersionUID = -1170045834037864376L;

	public ShoppingCartInfoContextEx content;
}
