/*
 * Wraps a product-detail response: the sale item, banner pictures, two parameter lists, comments,
 * related items, the selected SKU, share content and promotion data. Its updateData override
 * passes the passed flag, when present, to CurrentUserApi.setAuthPassed.
 */
package com.pritavel.shop.api.dto.productdetail;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYBannerInfo;
import com.pritavel.pet.model.MYShareContent;
import com.pritavel.pet.model.shop.MYItemSkuInfo;
import com.pritavel.pet.model.shop.MYParams;
import com.pritavel.pet.model.shop.MYPromotionInfo;
import com.pritavel.pet.model.shop.MYSaleItemCommentInfo;
import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.shop.api.descriptions.CurrentUserApi;

import java.util.ArrayList;

public class ProductDetailDTO extends BaseDTO {
	
	public ProductDetail content;
	public static class ProductDetail extends MYData {
		public MYSaleItemInfo sale_item_info;
		public ArrayList<MYBannerInfo> conf_pics;
		public ArrayList<MYParams> sale_item_qualitys;
		public ArrayList<MYParams> sale_item_buy_info;
		public ArrayList<MYSaleItemCommentInfo> sale_item_comments;
		public ArrayList<MYSaleItemInfo> relation_sale_items;
		public MYItemSkuInfo selected_sku_info;
		/**
		 * Boxed so that an absent value stays null and can be told apart from 0, which the null
		 * check in updateData relies on.
		 */
		public Integer passed;
		public int comments_num;

		public String style_size_title;

		public ArrayList<MYShareContent> share_info;

		public int exchange_coupon;
		

		public ArrayList<MYPromotionInfo> promotion_info;

	}

	@Override
	public void updateData() {
		if (content != null) {
			// Only a non-null passed reaches CurrentUserApi; when the response lacks it, this
			// method makes no call at all.
			if (content.passed != null) {
				CurrentUserApi.setAuthPassed(content.passed);
			}
		}
	}
}
