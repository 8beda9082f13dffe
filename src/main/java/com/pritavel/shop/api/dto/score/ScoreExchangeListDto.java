/*
 * Response wrapper whose content holds two lists, banner entries and score coupons, in a nested
 * MYData subclass.
 */
package com.pritavel.shop.api.dto.score;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYBannerData;
import com.pritavel.pet.model.score.MYScoreCoupon;

import java.util.ArrayList;

public class ScoreExchangeListDto extends BaseDTO {
	public ScoreCouponListData content;

	public static class ScoreCouponListData extends MYData {
		public ArrayList<MYBannerData> banner;
		public ArrayList<MYScoreCoupon> coupon_list;
	}
}
