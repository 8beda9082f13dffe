/*
 * Wrapper whose content holds a total and a list of MYCouPonInfo under coupon_lists; total is an
 * Integer that can be null, so unboxing it needs a null check.
 */
package com.pritavel.shop.api.dto.shoppcart;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.shoppcart.MYCouPonInfo;

import java.util.ArrayList;

/**
 * 优惠券列表
 * 
 */
public class CouponListDto extends BaseDTO {
    private static final long serialVersionUID = 158679722577356908L;

    public CouponList content;

    public static class CouponList extends MYData {

        private static final long serialVersionUID = -1820676681640541893L;

        public Integer total;

        public ArrayList<MYCouPonInfo> coupon_lists;
    }
}
