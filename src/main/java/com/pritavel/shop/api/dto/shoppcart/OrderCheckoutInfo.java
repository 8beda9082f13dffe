/*
 * Wrapper whose whole payload is one OrderCheckoutInfoContent held in content, with no fields or
 * logic of its own.
 */
package com.pritavel.shop.api.dto.shoppcart;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.shoppcart.OrderCheckoutInfoContent;

/**
 * 订单结算信息
 * 
 */
public class OrderCheckoutInfo extends BaseDTO {

	private static final long serialVersionUID = 2140157086973249170L;

	public OrderCheckoutInfoContent content;
}
