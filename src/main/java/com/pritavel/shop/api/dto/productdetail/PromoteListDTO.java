/*
 * Response wrapper whose content holds only a list of MYImage entries, with no behaviour.
 */
package com.pritavel.shop.api.dto.productdetail;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.MYImage;

import java.util.ArrayList;

public class PromoteListDTO extends BaseDTO {
	
	public PromoteListData	content;
	
	public static class PromoteListData {
		public ArrayList<MYImage> images;		
	}
}
