/*
 * User as parsed from JSON, with shop, level and verification sub-objects. Most getters replace a
 * missing value with "" or 0, so views need no null checks. The verification getters map
 * verify_status to text and drawables, isMe compares user_id with CurrentUserApi, and the nested
 * MYHeadImage chooses between two image sizes.
 */
package com.pritavel.pet.model;

import android.text.TextUtils;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.CurrentUserApi;

public class MYUser extends MYData {
	private static final long serialVersionUID = 5725372286602785245L;
	public String						auth_session;

	public String						username;
	public Integer						gender;
	public String						nickname;
	
	/**android用户头像 */
	public MYHeadImage icon;
	
	public Integer	score;
	public Float	consume_money;
	/**用户升级的文本链接 */
	public String	growth_h5_url;
	public String	growth_value;
	/**成长等级 */
	public  MYUserLevel    level;

	/**等级锁定的积分 */
	public Integer	locked_score;
	/**user店铺信息 */
	public MYShopInfo shop_info;

	public String						user_id;

	/**
	 * Returns "" unless both shop_info and its address are present, and then the text comes from
	 * MYAddress.getShowAddressFromDB.
	 */
	public String getAddressInfo() {
		return shop_info != null && shop_info.shop_address_info != null
				? shop_info.shop_address_info.getShowAddressFromDB() : "";
	}

	/**
	 * Only gender 1 gives "男"; null, 0, 2 and every other value give "女".
	 */
	public String getGender() {
		return gender != null && gender.intValue() == 1 ? "男" : "女";
	}

	public String getIcon() {
		return icon != null ? icon.getIcon() : "";
	}

	/**
	 * Replaces the MYData id with user_id, turning null or empty into "".
	 */
	@Override
	public String getId() {
		return TextUtils.isEmpty(user_id) ? "" : user_id;
	}

	public Integer getLockScore() {
		return locked_score == null ? 0 : locked_score;
	}

	public String getMyInvitedCode() {
		return shop_info == null ? "" : shop_info.my_invite_code != null ? shop_info.my_invite_code
				: "";
	}

	public String getNickName() {
		if (nickname == null) {
			return "";
		}

		return nickname;
	}

	public Integer getScore() {
		return score == null ? 0 : score;
	}

	public String getShopName() {
		return shop_info == null ? "" : shop_info.shop_name != null ? shop_info.shop_name : "";
	}

	public String getShopType() {
		return shop_info == null ? "" : shop_info.shop_type_name != null ? shop_info.shop_type_name
				: "";
	}

	/**
	 * Returns 0 when there is no level; 0 is not a valid Android resource id.
	 */
	public int getUserLevelImage() {
		return level == null ? 0 : level.getLevelImage();
	}
	public String getUserLevelName() {
		return level == null ? "" : level.level_name != null ? level.level_name
				: "";
	}
	public String getUserName() {
		return username == null ? "" : username;
	}

	public MYVerifyInfo	verify_info;

	/**
	 * Status -1 means failed, 1 in progress and 2 passed. Null info, a null status or any other
	 * number, such as 0, falls back to "not submitted". getVerifyStatusIcon and isCheckPassed use
	 * the same codes.
	 */
	public String getVerifyName() {
		if (verify_info != null && verify_info.verify_status != null) {
			if (verify_info.verify_status == -1)
				return "认证失败";
			if (verify_info.verify_status == 1)
				return "认证中";
			if (verify_info.verify_status == 2)
				return "认证通过";
		}
		return "未提交认证";
	}

	/**
	 * Uses the same codes as getVerifyName but maps them to drawables. Any value without a match
	 * gets the not-submitted background.
	 */
	public int getVerifyStatusIcon() {
		if (verify_info != null && verify_info.verify_status != null) {
			if (verify_info.verify_status == -1)
				return R.drawable.bg_auth_status_fail;
			if (verify_info.verify_status == 1)
				return R.drawable.bg_auth_status_doing;
			if (verify_info.verify_status == 2)
				return R.drawable.bg_auth_status_pass;
		}
		return R.drawable.bg_auth_status_no;
	}

	public boolean isCheckPassed() {
		return verify_info != null && verify_info.verify_status != null
				&& verify_info.verify_status == 2;
	}

	/**
	 * Returns false when the user is logged out or user_id is null, and the null check also keeps
	 * equals from being called on null.
	 */
	public boolean isMe() {
		return CurrentUserApi.isLogin()&&null!=user_id&&user_id.equals(CurrentUserApi.getCurrentUserId());
	}
	/**
	 * 
	 * @ClassName: MYHeadImageIcon
	 * @Description: 公用icon,小圖可以是空
	 */
	public static class MYHeadImageIcon extends MYData {
		public String	origin;
		public String	small;
		
		public MYHeadImageIcon(String origin, String small) {
			super();
			this.origin = origin;
			this.small = small;
		}
	}
	/**
	 * 
	 * @ClassName: MYHeadImage
	 * @Description: model层icon
	 */
	public static class MYHeadImage extends MYData {
		public MYImage	origin;
		public MYImage	small;
		
		public MYHeadImage(MYImage origin, MYImage small) {
			super();
			this.origin = origin;
			this.small = small;
		}
		
		/**
		 * Tries the original image first and then the thumbnail, the reverse of getIcon. A URL
		 * counts only when it is not empty.
		 */
		public MYImage getBigIcon() {
			if (origin != null && !TextUtils.isEmpty(origin.getUrl())) {
				return origin;
			}
			if (small != null && !TextUtils.isEmpty(small.getUrl())) {
				return small;
			}
			return null;
		}
		
		public String getIcon() {
			if (small != null && !TextUtils.isEmpty(small.getUrl())) {
				return small.getUrl();
			}
			if (origin != null && !TextUtils.isEmpty(origin.getUrl())) {
				return origin.getUrl();
			}
			return "";
		}
		
		/**
		 * Turns both images into URL strings. A missing image or an empty URL becomes null,
		 * because MYImage.getUrl returns null for empty.
		 */
		public MYHeadImageIcon transferToIcon() {
			return new MYHeadImageIcon(this.origin != null ? this.origin.getUrl() : null,
					this.small != null ? this.small.getUrl() : null);
		}
	}
}
