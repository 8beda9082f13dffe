/*
 * Response wrapper whose content nests a single MYSaleItemCommentInfo under comment_detail, one
 * level below content.
 */
package com.pritavel.shop.api.dto.productdetail;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.shop.MYSaleItemCommentInfo;

public class CommentDetailDTO extends  BaseDTO{
   
	public CommentDetail  content;
	public static class CommentDetail{
		public MYSaleItemCommentInfo comment_detail;
	}
}
