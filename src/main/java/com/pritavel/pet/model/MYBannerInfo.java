/*
 * Holds a picture and a link string, with fields named as the JSON keys.
 */
package com.pritavel.pet.model;

import com.pritavel.pet.baseclass.MYData;

public class MYBannerInfo extends MYData{
    
	public MYImage pic;
	
	public String url;
	
}
