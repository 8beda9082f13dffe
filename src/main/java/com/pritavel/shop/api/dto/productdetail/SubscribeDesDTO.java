/*
 * Response wrapper whose content holds one description string, sub_desc, and nothing else.
 */
package com.pritavel.shop.api.dto.productdetail;

import com.pritavel.pet.baseclass.BaseDTO;

public class SubscribeDesDTO extends BaseDTO {
	public SubscribeDes content;

	public static class SubscribeDes {
		public String sub_desc;
	}
}
