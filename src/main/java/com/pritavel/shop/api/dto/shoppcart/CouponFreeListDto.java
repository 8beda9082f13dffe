/*
 * Wrapper whose content holds a total and a list of MYCouPonInfo under free_coupon_list; total is
 * an Integer, so it stays null when absent, not 0.
 */
package com.pritavel.shop.api.dto.shoppcart;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.shoppcart.MYCouPonInfo;

import java.util.ArrayList;

/**
 * 免邮券列表
 * 
 */
public class CouponFreeListDto extends BaseDTO {
    private static final long serialVersionUID = 158679722577356908L;

    public CouponList content;

    public static class CouponList extends MYData {

        private static final long serialVersionUID = -1820676681640541893L;

        public Integer total;

        public ArrayList<MYCouPonInfo> free_coupon_list;
    }
}
