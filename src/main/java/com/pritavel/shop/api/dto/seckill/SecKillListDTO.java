/*
 * Wrapper whose content holds banners, sale items and one MYSecKillInfo, plus a passed value that
 * updateData forwards to CurrentUserApi.
 */
package com.pritavel.shop.api.dto.seckill;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.MYBannerData;
import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.pet.model.shop.MYSecKillInfo;
import com.pritavel.shop.api.descriptions.CurrentUserApi;

import java.util.ArrayList;

public class SecKillListDTO extends BaseDTO {
    public SecKillListInfo content;

    public static class SecKillListInfo {

        public int passed;
        public ArrayList<MYBannerData> banner;
        public ArrayList<MYSaleItemInfo> sale_items;
        public MYSecKillInfo seckill_info;
    }

    @Override
    public void updateData() {
        if (content != null) {
            // passed is an int rather than an Integer, so whenever content exists a value is sent,
            // 0 if none was set.
            CurrentUserApi.setAuthPassed(content.passed);
        }
    }
}
