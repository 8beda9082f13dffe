/*
 * Response wrapper whose content is one MYExpress_info, with no logic of its own.
 */
package com.pritavel.shop.api.dto.order;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.order.MYExpress_info;

public class LogisticsInfo extends BaseDTO {
	
	private static final long serialVersionUID = 1L;
	
	public MYExpress_info content;
}
