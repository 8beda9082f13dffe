/*
 * Wrapper whose content reports a desc, an is_useable flag and a float coupon_price; is_useable
 * reads 0, not usable, when never set.
 */
package com.pritavel.shop.api.dto.shoppcart;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.baseclass.MYData;

/**
 * 判断优惠券是否使用
 */
public class UseCouponDto extends BaseDTO {

	public UseCouponModel content;

	public static class UseCouponModel extends MYData {
		public String desc;
		/** 1可以使用，0不可以使用 */
		public int is_useable;
		public float coupon_price;
	}

}
