/*
 * One share entry for one platform. The share_* JSON keys map onto short field names, and
 * share_platform is read into a SharePlatform constant by its name.
 */
package com.pritavel.pet.model;

import com.google.gson.annotations.SerializedName;
import com.pritavel.pet.baseclass.MYData;

public class MYShareContent extends MYData{
	
	private static final long serialVersionUID = 1L;

	@SerializedName("share_platform")
	public SharePlatform platform;
	
	@SerializedName("share_title")
	public String title;
	
	@SerializedName("share_content")
	public String content;
	
	@SerializedName("share_img_url")
	public String image;
	
	@SerializedName("share_h5_url")
	public String url;
}
