/*
 * Response wrapper whose content is one MYAdpagesList, with no logic of its own.
 */
package com.pritavel.shop.api.dto.common;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.common.MYAdpagesList;

public class AdPagesDto extends BaseDTO {
	
	private static final long serialVersionUID = 1L;
	
	public MYAdpagesList content;
}
