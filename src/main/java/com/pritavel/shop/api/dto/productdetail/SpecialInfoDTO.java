/*
 * Wraps a response holding a titled list of MYSpecialInfo bounded by start and stop timer strings,
 * plus banners and share content. In updateData it forwards the passed flag, when present, to
 * CurrentUserApi.setAuthPassed.
 */
package com.pritavel.shop.api.dto.productdetail;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYBannerData;
import com.pritavel.pet.model.MYShareContent;
import com.pritavel.pet.model.shop.MYSpecialInfo;
import com.pritavel.shop.api.descriptions.CurrentUserApi;

import java.util.ArrayList;

public class SpecialInfoDTO extends BaseDTO {

    public SpecailInfo content;

    public static class SpecailInfo extends MYData {

        public String start_timer;
        public String stop_timer;
        public String title;
        /**
         * A boxed Integer, so a missing value stays null and updateData can skip the
         * CurrentUserApi call.
         */
        public Integer passed;
        public ArrayList<MYBannerData> banner_list;
        public ArrayList<MYShareContent> share_info;

        public ArrayList<MYSpecialInfo> special_list;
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
