/*
 * Wrapper whose content holds the prepay id, package, sign, nonce and timestamp strings in a
 * MYData subclass.
 */
package com.pritavel.shop.api.dto.shoppcart;

import com.google.gson.annotations.SerializedName;
import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.baseclass.MYData;

/**
 * 微信支付信息
 * 
 */
public class WeChatPayInfo extends BaseDTO {
	private static final long serialVersionUID = 1432210012491314457L;
	public WeChatPayContent content;

	public class WeChatPayContent extends MYData {
		private static final long serialVersionUID = 4896832866941278120L;
		public String prepayid;
		/**
		 * package is a Java keyword, so the field is named packageValue, and Gson maps it to the
		 * JSON key package.
		 */
		@SerializedName("package")
		public String packageValue;
		public String sign;
		public String noncestr;
		public String timestamp;
	}

}
