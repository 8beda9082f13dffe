/*
 * Wrapper for a page of MYSaleItemInfo with total, tips and brand title; updateData forwards the
 * optional passed value to CurrentUserApi.
 */
package com.pritavel.shop.api.dto.sort;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.shop.api.descriptions.CurrentUserApi;

import java.util.ArrayList;

public class ProductItemDTO extends BaseDTO {

    public static class ProductItem {

        public Integer passed;
        public int total;
        public String tips;
        public String brand_title;
        public ArrayList<MYSaleItemInfo> sale_items;

        /**
         * A null brand_title is returned as an empty string, so the result is never null.
         */
        public String getBrandTitle() {
            if (brand_title == null) {
                return "";
            }
            return brand_title;
        }
    }

    public ProductItem content;

    @Override
    public void updateData() {
        if (content != null) {
            // Skipped when passed is absent, since it is a boxed Integer.
            if (content.passed != null) {
                CurrentUserApi.setAuthPassed(content.passed);
            }
        }
    }
}
