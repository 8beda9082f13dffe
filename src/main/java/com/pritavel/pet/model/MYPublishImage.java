/*
 * Image to publish, with original and thumbnail addresses plus four size bounds. The bounds are
 * transient, so Gson leaves them out of JSON, and they stay 0 unless the long constructor sets
 * them.
 */
package com.pritavel.pet.model;

import com.pritavel.pet.baseclass.MYData;

public class MYPublishImage extends MYData {
	public String origin; //原图

	public String small; //缩略图

	public transient int minwidth = 0;// 缩放到N截止宽度

	public transient int minheight = 0;// 缩放到N截止长度

	public transient int maxwidth = 0;// 缩放到N截止宽度

	public transient int maxheight = 0;// 缩放到N截止长度
	
	public MYPublishImage(String origin, String small) {
		super();
		this.origin = origin;
		this.small = small;
	}

	/**
	 * Also sets the id inherited from MYData, which the two-argument constructor leaves alone.
	 */
	public MYPublishImage(String id, String origin, String small, int minwidth, int minheight,
			int maxwidth, int maxheight) {
		super();
		this.id = id;
		this.origin = origin;
		this.small = small;
		this.minwidth = minwidth;
		this.minheight = minheight;
		this.maxwidth = maxwidth;
		this.maxheight = maxheight;
	}
}
