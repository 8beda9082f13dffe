/*
 * Wrapper whose content is a single CheckOutResult object, with no extra fields or logic.
 */
package com.pritavel.shop.api.dto.shoppcart;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.shoppcart.CheckOutResult;

/**
 * 订单创建信息
 * 
 */
public class OrderCreateInfo extends BaseDTO {

	private static final long serialVersionUID = -8424414041043948027L;

	public CheckOutResult content;
}
