/*
 * Describes an icon with a title, selected and unselected images and a url. The type field chooses
 * its kind: 1 for a tab bar icon, 0 for a floating one.
 */
package com.pritavel.pet.model.common;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYImage;

public class MYTabBarIcon extends MYData {

	public static final int ICON_TYPE_TAB_BAR = 1;
	public static final int ICON_TYPE_FLOAT = 0;
	
	public String title;
	public int type;

	public MYImage imageSelected;
	public MYImage imageUnselected;

	public String url;

	/**
	 * A type other than 0 or 1 makes both isFloatIcon and isTabBarIcon return false.
	 */
	public boolean isFloatIcon() {
		return type == ICON_TYPE_FLOAT;
	}
	
	public boolean isTabBarIcon(){
		return type == ICON_TYPE_TAB_BAR;
	}
}
