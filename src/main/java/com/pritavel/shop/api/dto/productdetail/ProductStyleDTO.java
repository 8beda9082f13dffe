/*
 * Wraps one item's SKU list, its style and size options and a selected SKU, and keeps the option
 * states in line with that selection. Callers change a style or size id on selected_sku_info, then
 * pick a matching SKU by style or by size, or look the selection up in the list.
 * setStyleSizeStatus then marks each option value SELECT or SELECT_ABLE against the current
 * selection. updateData forwards passed to CurrentUserApi when present.
 */
package com.pritavel.shop.api.dto.productdetail;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.shop.MYItemSkuInfo;
import com.pritavel.pet.model.shop.MYKeyInfo;
import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.pet.model.shop.MYValueInfo;
import com.pritavel.shop.api.descriptions.CurrentUserApi;

import java.util.ArrayList;

public class ProductStyleDTO extends BaseDTO {

	public ProductStyle	content;

	public static class ProductStyle {
		public ArrayList<MYItemSkuInfo>	item_sku_list;
		public MYKeyInfo				item_size;
		public MYKeyInfo				item_style;
		public MYItemSkuInfo			selected_sku_info;
		public MYSaleItemInfo			sale_item;
		public String style_size_title;
		public Integer passed;
		public int is_single;
		
		/**
		 * For each size, scans SKUs that have that size in the selected style: the selected size
		 * is marked SELECT, other matches SELECT_ABLE. With style 2 and size 5 selected and SKUs
		 * (2,5), (2,6), (3,7), size 5 becomes SELECT, size 6 SELECT_ABLE, and size 7 keeps
		 * whatever status it already had.
		 */
		private void setSizeStatus(){
			for (MYValueInfo sizeInfo : item_size.value_info) {
				for(MYItemSkuInfo skuInfo : item_sku_list) {
					if(sizeInfo.value_id == skuInfo.size_value_id && skuInfo.style_value_id == selected_sku_info.style_value_id) {
						if(sizeInfo.value_id == selected_sku_info.size_value_id) {
							sizeInfo.select = MYValueInfo.SelectStatus.SELECT;
							break;
						}
						sizeInfo.select = MYValueInfo.SelectStatus.SELECT_ABLE;
					}
				}
			}
		}
		
		/**
		 * Mirrors setSizeStatus, but it stops at the first SKU with this style and the selected
		 * size. Styles with no SKU in the selected size keep their previous status.
		 */
		private void setStyleStatus(){
			for (MYValueInfo styleInfo : item_style.value_info) {
				for(MYItemSkuInfo skuInfo : item_sku_list) {
					if(styleInfo.value_id == skuInfo.style_value_id) {
						if(skuInfo.size_value_id == selected_sku_info.size_value_id) {
							if(styleInfo.value_id == selected_sku_info.style_value_id) {
								styleInfo.select = MYValueInfo.SelectStatus.SELECT;
							} else {
								styleInfo.select = MYValueInfo.SelectStatus.SELECT_ABLE;
							}
							break;
						}
					}
				}
			}
		}
		
		public String getSelectedSaleItemId(){
			return selected_sku_info!=null ? selected_sku_info.sale_item_id +"" :"";
		}

		/**
		 * Falls back to "0" here, while the sale item id above falls back to empty text.
		 */
		public String getSelectedSkuId(){
			return selected_sku_info!=null ? selected_sku_info.sku_id :"0";
		}
		/**
		 * Takes the first SKU in list order whose style matches, ignoring size; with no match, the
		 * selection stays as it was. item_sku_list and selected_sku_info must be non-null.
		 */
		public void selectSkuBaseOnStyle() {
			for (MYItemSkuInfo item_sku : item_sku_list) {
				if(item_sku.style_value_id == selected_sku_info.style_value_id) {
					selected_sku_info = item_sku;
					break;
				}
			}
		}
		public void selectSkuBaseOnSize() {
			for (MYItemSkuInfo item_sku : item_sku_list) {
				if(item_sku.size_value_id == selected_sku_info.size_value_id) {
					selected_sku_info = item_sku;
					break;
				}
			}
		}
		/**
		 * Edits the selected SKU object in place; if that object came from item_sku_list, the list
		 * entry changes as well.
		 */
		public void setSelectedStyle(int styleValueId) {
			selected_sku_info.style_value_id = styleValueId;
		}
		public void setSelectedSize(int sizeValueId) {
			selected_sku_info.size_value_id = sizeValueId;
		}
		/**
		 * Matching uses MYItemSkuInfo's equals, so what counts as the same SKU is decided there.
		 */
		public boolean isSelectedSkuExist() {
			return item_sku_list.contains(selected_sku_info);
		}
		/**
		 * Call only when isSelectedSkuExist is true; otherwise indexOf returns -1 and get throws
		 * IndexOutOfBoundsException. On success the selection becomes the list's own instance.
		 */
		public void setSelectedSkuFromSkuList() {
			int selectedIndex = item_sku_list.indexOf(selected_sku_info);
			selected_sku_info = item_sku_list.get(selectedIndex);
		}
		public String getStyleSizeTitle() {
			return style_size_title==null?"":style_size_title;
		}
		/**
		 * Style states are set before size states, and both read the current selected_sku_info.
		 */
		public void setStyleSizeStatus() {
			setStyleStatus();
			setSizeStatus();
		}
		/**
		 * A null sale_item reports 0 stock rather than throwing.
		 */
		public int getTotalStock(){
			return sale_item!=null ? sale_item.stock :0;
		}
		public int getIsReplace(){
			return sale_item==null ?0:sale_item.is_replace;
		}
		
		
	}

	@Override
	public void updateData() {
		if (content != null) {
			if (content.passed != null) {
				CurrentUserApi.setAuthPassed(content.passed);
			}
		}
	}
}
