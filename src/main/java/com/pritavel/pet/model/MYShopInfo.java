/*
 * Shop profile that MYUser holds as shop_info. Its getters supply defaults for missing values and
 * pass the ID card number and the cellphone through CryptoUtil.encode.
 */
package com.pritavel.pet.model;

import android.text.TextUtils;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.account.MYAddress;
import com.pritavel.pet.model.shoppcart.MYIcon;

import lib.data.crypto.util.CryptoUtil;

import java.util.ArrayList;

public class MYShopInfo extends MYData {
	public Integer			shop_type;

	public String			shop_type_name;
	public String			invite_code;
	public String			my_invite_code;
	public String			shop_name;
	public String			shop_contact_person;
	public String			shop_contact_phone;
	public MYIcon			shop_business_licence_picture;
	public String			shop_business_licence_sn;
	public String			shop_business_conent;

	/**身份证号*/
	public String			shop_manager_idcard_sn;
	public MYIcon			shop_manager_idcard_picture;
	public ArrayList<MYIcon> shop_pictures;

	public String			shop_manager;

	public String			shop_contact_weixin;
	/**店主手机号码 */
	public String			shop_contact_cellphone;
	/** 渠道与资源 */
	public String			shop_channel_and_link;
	/**用户店铺信息地址*/
	public MYAddress		shop_address_info;
	

	public boolean			isModify	= false;

	/**
	 * Hands the raw shop_manager_idcard_sn straight to CryptoUtil.encode, with no empty check as
	 * in getPhone.
	 */
	public String getIdCardBase64() {
		return CryptoUtil.encode(shop_manager_idcard_sn);
	}

	/**
	 * Turns a null or empty number into "", so callers can show it without a null check.
	 */
	public String getPhone() {
		return TextUtils.isEmpty(shop_contact_cellphone) ? "" : shop_contact_cellphone;
	}

	/**
	 * Encodes the raw field, not getPhone's value, so a null number reaches CryptoUtil.encode
	 * unchanged.
	 */
	public String getPhoneBase64() {
		return CryptoUtil.encode(shop_contact_cellphone);
	}

	/**
	 * A missing shop_type counts as type 1.
	 */
	public int getShopType() {
		return shop_type == null ? 1 : shop_type;
	}
}
