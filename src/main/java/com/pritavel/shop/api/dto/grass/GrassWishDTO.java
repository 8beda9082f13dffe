/*
 * Response wrapper whose content carries a description and two boxed Integer flags, which Gson
 * leaves null when the response omits them.
 */
package com.pritavel.shop.api.dto.grass;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.baseclass.MYData;

public class GrassWishDTO extends BaseDTO {
	
	private static final long	serialVersionUID	= 8041220715535548550L;
	public GrassWishData	content;

	public static class GrassWishData extends MYData {
		public String	desc;
		public Integer	selected_status;
		public Integer	selected_out;
	}
}
