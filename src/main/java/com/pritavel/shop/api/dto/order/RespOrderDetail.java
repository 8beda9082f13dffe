/*
 * Response wrapper whose content is one MYRespOrderDetail; it adds no fields or behaviour.
 */
package com.pritavel.shop.api.dto.order;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.order.MYRespOrderDetail;

public class RespOrderDetail extends BaseDTO {
	
	private static final long serialVersionUID = 1L;
	
	public MYRespOrderDetail content;
}
