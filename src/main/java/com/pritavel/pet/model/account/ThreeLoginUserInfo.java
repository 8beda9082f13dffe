/*
 * Pairs the returned MYUser with is_binded, the flag for whether the outside login is bound.
 */
package com.pritavel.pet.model.account;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYUser;

public class ThreeLoginUserInfo extends MYData {

	private static final long serialVersionUID = 1L;

	public MYUser user_info;
	public boolean is_binded;
}
