/*
 * Wrapper whose content holds a category title and lists of menu categories, brands and banners.
 */
package com.pritavel.shop.api.dto.sort;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.MYBannerData;
import com.pritavel.pet.model.sort.BrandInfo;
import com.pritavel.pet.model.sort.MYMenuCategoryInfo;

import java.util.ArrayList;

public class CategorysDTO extends BaseDTO {

    public class Categorys {
        public String category_title;
        public ArrayList<MYMenuCategoryInfo> menu_categorys;
        public ArrayList<BrandInfo> brands;
        public ArrayList<MYBannerData> banner_list;

        /**
         * A null title comes back as an empty string; any other value is returned unchanged.
         */
        public String getTitle() {
            if (category_title == null) {
                return "";
            } else {
                return category_title;
            }
        }
    }

    public Categorys content;

}
