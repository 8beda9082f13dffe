/*
 * Image model whose "image_url" JSON key fills url. The width and height getters clamp to at least
 * 1, so getAspectRatio never divides by zero.
 */
package com.pritavel.pet.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.pritavel.pet.baseclass.MYData;

/**
 * 圖片model
 * 
 */
public class MYImage extends MYData {
	private static final long serialVersionUID = 292511686824098847L;
	@SerializedName("image_url")
	public String url;

	@SerializedName("android_img1")
	public String adPic;//广告位广告

	public int width;

	public int height;

	public MYImage() {
		super();
	}

	public MYImage(String url) {
		super();
		this.url = url;
	}

	/**
	 * For example, width 300 and height 0 give 300 / 1 = 300.0, and both unset give 1 / 1 = 1.0.
	 */
	public float getAspectRatio() {
		return getWidth() * 1.0f / getHeight();
	}

	public int getHeight() {
		return Math.max(1, height);
	}

	public String getUrl() {
		if (!TextUtils.isEmpty(this.url)) {
			return this.url;
		}
		return null;
	}

	public int getWidth() {
		return Math.max(1, width);
	}

}
