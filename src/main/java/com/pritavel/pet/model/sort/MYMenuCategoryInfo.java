/*
 * Menu category entry; isselect is transient, so serialization skips it, and
 * getMenuCategoryShowName turns a null name into an empty string.
 */
package com.pritavel.pet.model.sort;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYImage;

public class MYMenuCategoryInfo extends MYData {
	public String url;
	public MYImage image;
	public transient boolean isselect;
	public String show_name;
	public String type;
	public String getMenuCategoryShowName(){
		if(null==show_name){
			return "";
		}else{
			return show_name;
		}
	}
}
