/*
 * Response wrapper whose content is one MYRespOrderList, adding no behaviour.
 */
package com.pritavel.shop.api.dto.order;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.order.MYRespOrderList;

public class RespOrderList extends BaseDTO {
	
	private static final long serialVersionUID = 1L;
	
	public MYRespOrderList content;
}
