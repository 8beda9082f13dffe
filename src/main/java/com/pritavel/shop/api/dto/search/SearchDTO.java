/*
 * Wrapper for a page of MYSaleItemInfo results with a total, plus an optional passed value that
 * updateData hands to CurrentUserApi.
 */
package com.pritavel.shop.api.dto.search;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.shop.api.descriptions.CurrentUserApi;

import java.util.ArrayList;

public class SearchDTO extends BaseDTO {

    public static class Search {

        public Integer passed;
        public int total;
        public ArrayList<MYSaleItemInfo> search_more_sale_item;
    }

    public Search content;

    @Override
    public void updateData() {
        if (content != null) {
            // passed is an Integer, so setAuthPassed is called only when a value is present.
            if (content.passed != null) {
                CurrentUserApi.setAuthPassed(content.passed);
            }
        }
    }
}
