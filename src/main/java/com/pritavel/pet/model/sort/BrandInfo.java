/*
 * Brand entry with name and image; getBrandName returns an empty string instead of null.
 */
package com.pritavel.pet.model.sort;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYImage;

public class BrandInfo extends MYData {

	public String brand_name;
	public MYImage image;
	public String getBrandName(){
		if(null==brand_name){
			return "";
		}else{
			return brand_name;
		}
	}

}
