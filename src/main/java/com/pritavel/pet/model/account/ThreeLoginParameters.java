/*
 * Holds the values of an outside-account login: its UserApi.ThreeLoginType, open_id, icon,
 * nickName and the is_bind flag.
 */
package com.pritavel.pet.model.account;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.shop.api.descriptions.UserApi;

public class ThreeLoginParameters extends MYData {

	private static final long serialVersionUID = 1L;

	public UserApi.ThreeLoginType type;
	public String open_id;
	public String icon;
	public String nickName;
	public boolean is_bind;
}
