/*
 * Response wrapper whose content carries a comment total and a list of MYSaleItemCommentInfo.
 */
package com.pritavel.shop.api.dto.productdetail;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.shop.MYSaleItemCommentInfo;

import java.util.ArrayList;

public class SaleItemCommentDTO extends BaseDTO {
	public SaleItemComment	content;

	/**
	 * A non-static inner class, so each instance holds a reference to an enclosing
	 * SaleItemCommentDTO.
	 */
	public class SaleItemComment {
		public int								total;
		public ArrayList<MYSaleItemCommentInfo>	sale_item_comments;		
	}
}
