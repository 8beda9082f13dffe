/*
 * Wrapper whose content holds a list of MYCheckoutCouPonInfo together with an instructions string,
 * both inside a MYData subclass.
 */
package com.pritavel.shop.api.dto.shoppcart;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.shoppcart.MYCheckoutCouPonInfo;

import java.util.ArrayList;

/**
 * 结算页获取优惠券列表
 * 
 */
public class CheckoutCouponListDto extends BaseDTO {
    private static final long serialVersionUID = 158679722577356908L;

    public ListData content;

    public static class ListData extends MYData {
        public ArrayList<MYCheckoutCouPonInfo> coupon_list;
        public String instructions;// 规则说明
    }
}
